package app.callback;

/** Receives the choice made in the login dialog: a user name and password, or the demo (guest) login. */
public interface LoginListener {
    void onLogin(String username, String password);

    void onDemoLogin();
}

package app.callback;

/** Receives the button taps of a MessageDialog: OK (the positive button) and Cancel. */
public interface DialogActionListener {
    void onOk();

    void onCancel();
}

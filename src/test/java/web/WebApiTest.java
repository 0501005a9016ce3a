package web;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.enums.ErrorType;
import model.User;
import support.AppTest;

/** Web calls in forms no screen uses today: one WebApi for several calls. */
public class WebApiTest extends AppTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void aCallToAnotherControllerLeavesTheOwnOneForTheNextCall() {
        WebApi<User> api = new WebApi<>(User.class, RuntimeEnvironment.getApplication());
        api.login(new User("manager", "secret2"), new ApiObjectListener<User>() {
            @Override
            public void onSuccess(User user) {
                calls.add("login " + user.getCustomerID());
            }

            @Override
            public void onFail(ErrorType e) {
                calls.add("login " + e);
            }
        });
        waitFor("the login", () -> calls.size() == 1);
        api.getUser("manager", "secret2", new ApiMessageListener() {
            @Override
            public void onResponse() {
            }

            @Override
            public void onSuccess() {
                calls.add("user OK");
            }

            @Override
            public void onFail(ErrorType e) {
                calls.add("user " + e);
            }
        });
        waitFor("the user check", () -> calls.size() == 2);
        assertEquals(List.of("login 2", "user OK"), calls);
    }
}

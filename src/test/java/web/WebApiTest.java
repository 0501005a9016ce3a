/*
 * Calls WebApi directly against the server AppTest starts and writes each listener callback as a
 * string into the calls list. Each test starts its call, waits through AppTest.waitFor, which runs
 * the main looper, until enough entries have arrived, then compares the whole list.
 */
package web;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.enums.ErrorType;
import model.Table;
import model.User;
import support.AppTest;

/** Web calls in forms no screen uses today: one WebApi for several calls, a listener told when a call is done. */
public class WebApiTest extends AppTest {
    /**
     * The callbacks write here and the assertions read it; JUnit makes a new test object for each
     * test, so the list starts empty.
     */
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
        // The user check starts only after the login has answered, and it runs on the same WebApi
        // instance.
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
        // onResponse adds nothing, so only onSuccess or onFail shows up; "login 2" is the customer
        // ID the login returned.
        assertEquals(List.of("login 2", "user OK"), calls);
    }

    @Test
    public void aProcessListenerHearsTheObjectAndThenTheEnd() {
        new WebApi<>(Table.class, RuntimeEnvironment.getApplication()).getByTableNo(2L, "1", new ProcessObjectListener<Table>() {
            @Override
            public void onSuccess(Table table) {
                calls.add("table " + table.getTableID());
            }

            @Override
            public void onCompleted() {
                calls.add("completed");
            }

            @Override
            public void onFail(ErrorType e) {
                calls.add("failed " + e);
            }
        });
        // The wait ends at the first entry, so "completed" must already follow it by then, or the
        // assertion fails.
        waitFor("the table", () -> !calls.isEmpty());
        assertEquals(List.of("table 201", "completed"), calls);
    }
}

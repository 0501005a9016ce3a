package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.state.ServiceLocator;
import support.AppTest;

public class SplashActivityTest extends AppTest {
    @Test
    public void setsUpACustomerToTheReadyScreen() {
        logInAs("manager", "secret2");
        setUpToReady();
        assertEquals(Long.valueOf(2), ServiceLocator.customerStore.getCustomer().getCustomerID());
        assertEquals(Long.valueOf(20), ServiceLocator.sessionManager.getCurrentMenu().getMenuID());
        assertTrue(ServiceLocator.deviceStore.hasDevice());
    }
}

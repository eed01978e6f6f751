/*
 * Exercises the Retrofit interface without any screen, against a new SchoolServer for each test.
 * execute runs each call synchronously on the test thread, so the main-thread callback executor
 * plays no part.
 */
package prilelor.schoolapp.prilelor.rest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prilelor.schoolapp.prilelor.models.ResGetSchoolDetail;
import prilelor.schoolapp.prilelor.models.Result;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private SchoolServer server;
    private ApiInterface api;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
        // Must follow setProperty, since getClient reads the base URL when it builds the client.
        api = ApiClient.getClient().create(ApiInterface.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void checkUserTellsWhetherThePhoneIsAParents() throws Exception {
        Result known = api.checkUser("9123456780", "device-1").execute().body();
        assertTrue(known.getStatus());
        assertEquals("User exists", known.getMessage());
        // An unregistered phone still gets a body, with status false and its own message.
        Result unknown = api.checkUser("9000000000", "device-1").execute().body();
        assertFalse(unknown.getStatus());
        assertEquals("User not registered", unknown.getMessage());
    }

    @Test
    public void getSchoolDetailNamesAKnownSchool() throws Exception {
        ResGetSchoolDetail known = api.getSchoolDetail("prilelor").execute().body();
        assertTrue(known.getStatus());
        assertEquals("Prilelor Public School", known.getSchoolName());
        // An unknown code still gives a parsed body, only with Status false.
        assertFalse(api.getSchoolDetail("other").execute().body().getStatus());
    }
}

/*
 * Tests WcmContentDisplayServlet against the shared test content server through mock requests.
 * Each request comes from user jdoe with one parameter, and the helper returns the session the
 * servlet left behind, or null when none was made. The tests check what the servlet keeps in the
 * session, which user it asks as, and that a failed lookup creates no session.
 */
package velveLin.sandbox.myPortlets.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Map;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import com.stellent.cis.CISApplication;

import contentserver.TestServer;
import ridc.SamplesTest;

public class WcmContentDisplayServletTest
{
    private WcmContentDisplayServlet servlet = new WcmContentDisplayServlet();

    @Before
    public void initServlet() throws Exception
    {
        MockServletContext context = new MockServletContext();
        context.addInitParameter("idcConnectionURL", TestServer.url());
        new CISApplication().contextInitialized(new ServletContextEvent(context));
        servlet.init(new MockServletConfig(context));
    }

    private MockHttpServletRequest request;

    /**
     * The request is kept in a field so a test can still inspect it after service throws.
     */
    private HttpSession request(String method, String name, String value) throws Exception
    {
        request = new MockHttpServletRequest(method, "/WcmContentDisplay");
        request.setRemoteUser("jdoe");
        request.addParameter(name, value);
        servlet.service(request, new MockHttpServletResponse());
        return request.getSession(false);
    }

    @Test
    public void getByNameStoresTheItemDetailsWebRootAndCgiPath() throws Exception
    {
        HttpSession session = request("GET", "doname", "FT3_CONTRIB_DATA_FILE_2");
        Map<?, ?> stateData = (Map<?, ?>)session.getAttribute("stateData");
        assertEquals("Contributor data file 2", stateData.get("dDocTitle"));
        assertEquals("<p>Welcome to the sandbox portal.</p>", stateData.get("content"));
        assertEquals("/cs/", session.getAttribute("webroot"));
        assertEquals("cs/idcplg", session.getAttribute("cgipath"));
        // The same item requested by its dID in a POST must give back its dDocName, so both
        // parameters lead to one item.
        Map<?, ?> byId = (Map<?, ?>)request("POST", "docid", (String)stateData.get("dID")).getAttribute("stateData");
        assertEquals("FT3_CONTRIB_DATA_FILE_2", byId.get("dDocName"));
    }

    @Test
    public void theDetailsAreAskedAsTheRequestsUser() throws Exception
    {
        // The server thread prints each service it handles with its user, and System.out is
        // swapped globally, so this single line shows exactly one request was made, as jdoe.
        assertEquals("wcm_retrieveContentDetails as jdoe\n",
                SamplesTest.output(() -> request("GET", "doname", "FT3_CONTRIB_DATA_FILE_2")));
    }

    @Test
    public void anUnknownItemFailsTheRequestAndSetsNoSession() throws Exception
    {
        ServletException e = assertThrows(ServletException.class, () -> request("GET", "doname", "NO_SUCH_ITEM"));
        // The server's not-found message arrives as the cause of the ServletException; a doname
        // lookup sends no dID, hence "dID null".
        assertEquals("No item with dID null or dDocName NO_SUCH_ITEM", e.getCause().getMessage());
        assertNull(request.getSession(false));
    }
}

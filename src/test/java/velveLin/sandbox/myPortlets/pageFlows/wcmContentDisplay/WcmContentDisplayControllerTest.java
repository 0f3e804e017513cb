/*
 * Tests WcmContentDisplayController as the portal would drive it. Before each test, a mock servlet
 * context on src/main/webapp gets a CIS application for the shared test content server, a request
 * from sysadmin is built on it, and the controller is created on both; a test needing another
 * server URL calls createController again. The form is a WcmContentDisplayBean that the actions
 * read ids from and write their results into.
 */
package velveLin.sandbox.myPortlets.pageFlows.wcmContentDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyDescriptor;
import java.util.Collections;

import javax.servlet.ServletContextEvent;

import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.mock.web.portlet.MockPortletPreferences;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.portlet.backing.WindowMode;
import com.stellent.cis.CISApplication;

import contentserver.TestServer;
import velveLin.sandbox.myPortlets.pageFlows.wcmContentDisplay.WcmContentDisplayController.WcmContentDisplayBean;

public class WcmContentDisplayControllerTest
{
    private MockHttpServletRequest request;
    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh controller and
     * an empty form.
     */
    private WcmContentDisplayController controller = new WcmContentDisplayController();
    private WcmContentDisplayBean form = new WcmContentDisplayBean();

    @Before
    public void createController() throws Exception
    {
        createController(TestServer.url());
    }

    private void createController(String idcConnectionURL)
    {
        MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        context.addInitParameter("idcConnectionURL", idcConnectionURL);
        // Puts the CIS application for this URL into the context, ahead of controller.create.
        new CISApplication().contextInitialized(new ServletContextEvent(context));
        request = new MockHttpServletRequest(context);
        request.setRemoteUser("sysadmin");
        controller.create(request, context);
    }

    @Test
    public void beginSavesTheContentTheTemplateRoleAndTheWorkflowURL() throws Exception
    {
        form.setContentID("FT3_CONTRIB_DATA_FILE_2");
        form.setTemplateID("FT3_TEMPLATE_1");
        // Bound by its property name, as the page flow binds a submitted form.
        new PropertyDescriptor("docID", WcmContentDisplayBean.class).getWriteMethod().invoke(form, "1");
        form.setHttpWebRoot("/cs");
        assertEquals("view", controller.begin(form).getName());
        assertEquals("Content and template details from the content server", form.getMessage());
        // FT3_CONTRIB_DATA_FILE_2's text comes back as content, and FT3_TEMPLATE_1's role as
        // contributor.
        assertEquals("<p>Welcome to the sandbox portal.</p>", form.getContent());
        assertEquals("contributor", form.getRole());
        // The URL must use https and the server's host (localhost, from the idc URL), the /cs web
        // root, docID 1 followed by an encoded "|" (%7C), and the role as p_name.
        assertTrue(form.getWorkflowURL(), form.getWorkflowURL()
                .matches("https://localhost/cs/internal/.*content=1%7C.*#p_name=contributor"));
    }

    @Test
    public void aContextThatCantBeHadFailsWithItsCause()
    {
        // An http URL is refused when the content server context is requested, so the action must
        // fail with IllegalStateException carrying that refusal's message.
        createController("http://localhost");
        form.setContentID("FT3_CONTRIB_DATA_FILE_2");
        form.setTemplateID("FT3_TEMPLATE_1");
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> controller.saveContentAndTemplate(form));
        assertEquals("Not an idc://host:port URL: http://localhost", e.getMessage());
    }

    @Test
    public void withoutIdsTheFormIsShownNotEdited()
    {
        // With no content or template id set, begin still shows the view but not in edit mode, and
        // beginEdit still goes to the edit page.
        assertEquals("view", controller.begin(form).getName());
        assertEquals(Boolean.FALSE, form.getIsEdit());
        assertEquals("edit", controller.beginEdit(form).getName());
    }

    @Test
    public void contentRendersOnlyMaximizedWithADocIdInTheSession() throws Exception
    {
        MockPortletPreferences preferences = new MockPortletPreferences();
        preferences.setValue(WcmPortletConstants.WCM_TYPE_CONTENT, "FT3_CONTRIB_DATA_FILE_2");
        request.setAttribute(PortletBackingContext.class.getName(), new PortletBackingContext(WindowMode.MAXIMIZED, preferences));
        // The window is maximized, but the session holds no stateData yet, so there is no doc id
        // and nothing renders.
        assertFalse(controller.renderContent());
        request.getSession().setAttribute("stateData", Collections.singletonMap("dID", "1"));
        assertTrue(controller.renderContent());
        // A NORMAL window blocks rendering even with the doc id present.
        request.setAttribute(PortletBackingContext.class.getName(), new PortletBackingContext(WindowMode.NORMAL, preferences));
        assertFalse(controller.renderContent());
    }
}

package velveLin.sandbox.myPortlets.pageFlows.wcmContentDisplay;

import java.util.HashMap;

import javax.servlet.ServletContextEvent;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.mock.web.portlet.MockPortletPreferences;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.portlet.backing.WindowMode;
import com.stellent.cis.CISApplication;

import velveLin.sandbox.myPortlets.pageFlows.wcmContentDisplay.WcmContentDisplayController.WcmContentDisplayBean;

/**
 * Does the portal's part for WcmContentDisplayController, whose host can't be had here: a servlet
 * context on src/main/webapp with the CIS application, a maximized portlet's request for user
 * sysadmin, and a session whose stateData holds the doc id. Then runs the actions on a form built
 * from the arguments and prints what they give.
 * Arguments: idcConnectionURL contentID templateID docID httpWebRoot
 */
public class WcmContentDisplayExample
{
    /**
     * Needs five arguments; with fewer, indexing args throws ArrayIndexOutOfBoundsException
     * partway through the setup.
     */
    public static void main(String[] args) throws Exception
    {
        MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        context.addInitParameter("idcConnectionURL", args[0]);
        // Puts the CIS application into the context attribute, as the container's listener call
        // would at start.
        new CISApplication().contextInitialized(new ServletContextEvent(context));
        MockPortletPreferences preferences = new MockPortletPreferences();
        // The preference and the form name the same content, args[1].
        preferences.setValue(WcmPortletConstants.WCM_TYPE_CONTENT, args[1]);
        MockHttpServletRequest request = new MockHttpServletRequest(context);
        request.setRemoteUser("sysadmin");
        request.setAttribute(PortletBackingContext.class.getName(),
                new PortletBackingContext(WindowMode.MAXIMIZED, preferences));
        HashMap<String, String> stateData = new HashMap<String, String>();
        // The same docID goes into the session and the form; renderContent gives true only with it
        // in stateData.
        stateData.put("dID", args[3]);
        request.getSession().setAttribute("stateData", stateData);

        WcmContentDisplayController controller = new WcmContentDisplayController();
        controller.create(request, context);
        WcmContentDisplayBean form = new WcmContentDisplayBean();
        form.setContentID(args[1]);
        form.setTemplateID(args[2]);
        form.setDocID(args[3]);
        form.setHttpWebRoot(args[4]);
        System.out.println("begin: " + controller.begin(form).getName());
        System.out.println("beginEdit: " + controller.beginEdit(form).getName());
        System.out.println("saveContentAndTemplate: " + controller.saveContentAndTemplate(form).getName());
        System.out.println("renderContent: " + controller.renderContent());
        // Printed after all four actions, so these are the form's values as the last action left
        // them.
        System.out.println("message: " + form.getMessage() + "\ncontent: " + form.getContent()
                + "\nrole: " + form.getRole() + "\nworkflow URL: " + form.getWorkflowURL());
    }
}

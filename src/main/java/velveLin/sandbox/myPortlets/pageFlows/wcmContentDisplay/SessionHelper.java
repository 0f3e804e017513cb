package velveLin.sandbox.myPortlets.pageFlows.wcmContentDisplay;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Reads what the WcmContentDisplayServlet stored in the session.
 */
public class SessionHelper
{
    /**
     * The dID in the session's stateData, or null.
     * @param request
     * @return
     */
    public static String getDocId(HttpServletRequest request)
    {
        // getSession(false) keeps a read from creating a session; with no session, no stateData or
        // no dID this gives null.
        HttpSession session = request.getSession(false);
        Map<?, ?> stateData = null == session ? null : (Map<?, ?>)session.getAttribute("stateData");
        return null == stateData ? null : (String)stateData.get("dID");
    }
}

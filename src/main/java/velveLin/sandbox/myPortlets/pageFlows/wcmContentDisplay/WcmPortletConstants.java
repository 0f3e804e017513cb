package velveLin.sandbox.myPortlets.pageFlows.wcmContentDisplay;

/**
 * Names shared by the WCM content display portlet.
 */
public class WcmPortletConstants
{
    /** State info key of a content item's text in a CIS reply. */
    public static final String CIS_CONTENT = "content";
    /** State info key of a template's role in a CIS reply. */
    public static final String CIS_ROLE = "xRole";
    /** Portlet preference naming the content to display. */
    public static final String WCM_TYPE_CONTENT = "wcmTypeContent";
}

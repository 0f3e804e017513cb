/*
 * Serves a portlet page flow that shows content from a content server, with list, edit, success
 * and error pages. begin puts a default message from a properties file on the form, then calls
 * saveContentAndTemplate. When the form holds both a content ID and a template ID, that action
 * fetches the content text and the template role for the portal user and builds a workflow URL.
 * onCreate sets the CIS application that every server call needs. Properties, the per-user context
 * and a spare form bean are each created on first use and kept in fields.
 */
package velveLin.sandbox.myPortlets.pageFlows.wcmContentDisplay;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.portlet.backing.WindowMode;

import com.stellent.cis.ICISApplication;
import com.stellent.cis.client.api.scs.ISCSServerResponse;
import com.stellent.cis.client.api.scs.context.ISCSContext;
import com.stellent.cis.client.api.scs.search.ISCSSearchResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.portlet.PortletPreferences;
import javax.servlet.http.HttpSession;

/**
 * WCM List Content controller implementation.
 */
@Jpf.Controller
public class WcmContentDisplayController extends PageFlowController
{
 
    /**
     * Set in onCreate from a servlet context attribute; both getSCSContext(user) and the workflow
     * URL depend on it.
     */
    private ICISApplication m_cis;
    /**
     * Holds the context from the latest getSCSContext(user) call; the no-argument getter returns
     * null until one succeeds.
     */
    private ISCSContext scsContext;    
    /**
     * Filled by getWcmProperties on first call and reused afterwards.
     */
    private Properties wcmProperties;
    /**
     * Created on demand by getWcmContentDisplayBean; it is a separate object from the form
     * argument that actions receive.
     */
    private WcmContentDisplayBean wcdb;
    private static final long serialVersionUID = 1L;

    @Jpf.FormBean
    public static class WcmContentDisplayBean implements Serializable
    {
        private String httpCgiPath;
        private String httpWebRoot;
        /**
         * A Boolean so it can be null; beginEdit and saveContentAndTemplate treat null the same as
         * false.
         */
        private Boolean isEdit;
        private String  role;
        private String  message;
        private String  content;
        private String  contentID;
        private String  docID;
        private String  templateID;
        private String definitionID;
        private HashMap<String, String> ssActionMap;
        private String workflowURL;
        
        private List<ISCSSearchResult> contentList;
        private List<ISCSSearchResult> templateList;
        private List<ISCSSearchResult> definitionList;
        
        public String getHttpCgiPath()
        {
            return httpCgiPath;
        }
        public void setHttpCgiPath(String httpCgiPath)
        {
            this.httpCgiPath = httpCgiPath;
        }
        public String getHttpWebRoot()
        {
            return httpWebRoot;
        }
        public void setHttpWebRoot(String httpWebRoot)
        {
            this.httpWebRoot = httpWebRoot;
        }
        
        public List<ISCSSearchResult> getDefinitionList()
        {
            return definitionList;
        }
        public void setDefinitionList(List<ISCSSearchResult> definitionList)
        {
            this.definitionList = definitionList;
        }
        public List<ISCSSearchResult> getTemplateList()
        {
            return templateList;
        }
        public void setTemplateList(List<ISCSSearchResult> templateList)
        {
            this.templateList = templateList;
        }
        public List<ISCSSearchResult> getContentList()
        {
            return contentList;
        }
        public void setContentList(List<ISCSSearchResult> contentList)
        {
            this.contentList = contentList;
        }
        public String getDocID()
        {
            return docID;
        }
        public void setDocID(String docID)
        {
            this.docID = docID;
        }
        public String getRole()
        {
            return role;
        }
        public void setRole(String role)
        {
            this.role = role;
        }
        public String getContentID()
        {
            return contentID;
        }
        public void setContentID(String contentID)
        {
            this.contentID = contentID;
        }
        public String getDefinitionID()
        {
            return definitionID;
        }
        public void setDefinitionID(String definitionID)
        {
            this.definitionID = definitionID;
        }
        public String getTemplateID()
        {
            return templateID;
        }
        public void setTemplateID(String templateID)
        {
            this.templateID = templateID;
        }
        public String getWorkflowURL()
        {
            return workflowURL;
        }
        public void setWorkflowURL(String workflowURL)
        {
            this.workflowURL = workflowURL;
        }
        public Boolean getIsEdit()
        {
            return isEdit;
        }
        public void setIsEdit(Boolean isEdit)
        {
            this.isEdit = isEdit;
        }
        public HashMap<String, String> getSsActionMap()
        {
            return ssActionMap;
        }
        public void setSsActionMap(HashMap<String, String> ssActionMap)
        {
            this.ssActionMap = ssActionMap;
        }
        public String getMessage()
        {
            return message;
        }
        public void setMessage(String message)
        {
            this.message = message;
        }
        public String getContent()
        {
            return content;
        }
        public void setContent(String content)
        {
            this.content = content;
        }
    }
    
    @Jpf.Action(
            forwards = { 
                    @Jpf.Forward( name = "view", path = "list.jsp" ),
                    @Jpf.Forward( name = "error", path = "error.jsp" )
            }
    )
    public Forward begin( WcmContentDisplayBean form )
    {
        // The result of saveContentAndTemplate is not used, so a "success" outcome still lands on
        // list.jsp.
        Forward forward = new Forward( "view" );
        try
        {
            // A missing Default_Message key leaves the message null; only a failed properties read
            // leads to error.jsp.
            form.setMessage(getWcmProperties().getProperty("Default_Message"));
            this.saveContentAndTemplate(form);
        }
        catch ( IOException e )
        {
            forward = new Forward( "error" );
        }
        return forward;
    }
    
    @Jpf.Action(
            forwards = { 
                    @Jpf.Forward( name = "edit", path = "edit.jsp" ),
                    @Jpf.Forward( name = "error", path = "error.jsp" )
            }
    )
    public Forward beginEdit( WcmContentDisplayBean form )
    {
        getWcmContentDisplayBean().setContent("Sample");
        // Content is fetched only when the form is not already in edit mode, and the result is
        // always edit.jsp.
        if(null == form.getIsEdit() || !form.getIsEdit()){
            this.saveContentAndTemplate(form);
        }
        return new Forward( "edit" );
    }
    
    @Jpf.Action(
            forwards = { 
                    @Jpf.Forward( name = "view", path = "list.jsp" ),
                    @Jpf.Forward( name = "success", path = "success.jsp" )
            }
    )
    public Forward saveContentAndTemplate( WcmContentDisplayBean form )
    {
        //Get Content and Template details and save for later.
        String userPrincipalName = getUserPrincipalName();
        ISCSServerResponse ssResponse = null;
        
        // Both IDs must be present; with either one null, no server call is made.
        if(null != form.getContentID() && null != form.getTemplateID()){
            // The content and the template each take a server call, and every getSCSContext call
            // fetches a fresh context and replaces the cached one.
            ssResponse = getSCSContext(userPrincipalName).doSSAction("wcm_retrieveContentDetails", form.getContentID(), null, null);
            //Save Content Details.
            form.setContent(getSSStateValue(ssResponse, WcmPortletConstants.CIS_CONTENT));
            ssResponse = getSCSContext(userPrincipalName).doSSAction("wcm_advanceTemplateRetrieveDetails", form.getTemplateID(), null, null);
            form.setRole(getSSStateValue(ssResponse, WcmPortletConstants.CIS_ROLE));
            //Build the workflow URL for the document and role.
            form.setWorkflowURL(this.m_cis.getSCSServerSSlURL(this.getRequest()) + form.getHttpWebRoot()+ "/internal/sbc/sit/index.htm?app=Workflows&content=" + form.getDocID() + "%7C1%7Ccis%7Cdocumentname%7Ccts.base%20document#p_name=" + form.getRole());
            return new Forward( "success" );
        } else if(null == form.getIsEdit() || !form.getIsEdit()){
            form.setIsEdit(false);
        }
        return new Forward( "view" );
    }

    /**
     * Returns true only when the window is maximized, the session holds a doc ID and the
     * content-type preference has a value.
     */
    protected Boolean renderContent() {
        // Determine portlet preferences.
        PortletBackingContext backingContext = PortletBackingContext.getPortletBackingContext(this.getRequest());
        WindowMode portletMode = backingContext.getWindowMode();
        PortletPreferences portalPreferences = backingContext.getPortletPreferences(this.getRequest());
        //Only a maximized portlet renders the content.
        if(portletMode.equals(WindowMode.MAXIMIZED))
        {
            String docId = SessionHelper.getDocId(this.getRequest());
            //Render when a document id is known and the content preference is set.
            if(null != docId && null != portalPreferences.getValue(WcmPortletConstants.WCM_TYPE_CONTENT, null))
            {
                return true;
            } 
        }
        return false;

    }

    /**
     * Method that can be used to retrieve the state info and return it.
     * @param serviceResult
     * @param key
     * @return
     */
    protected String getSSStateValue(ISCSServerResponse serviceResult, String key){
        // The value comes from the state info bean of the response for the given key.
        return serviceResult.getStateInfoBean().getStateValue(key);
    }
    
    
    /** 
     * Retrieve the form bean for use.
     * @return
     */
    public WcmContentDisplayBean getWcmContentDisplayBean()
    {
        if(null == wcdb)
        {
            wcdb = new WcmContentDisplayBean();
        }
        return wcdb;
    }
    
    /**
     * Method to retrieve ISCSContext.
     * @return
     */
    protected ISCSContext getSCSContext()
    {
        return this.scsContext;
    }
    
    /**
     * Asks the CIS application for a context for this user, then caches it; any failure is printed
     * and rethrown as IllegalStateException with the same message.
     */
    protected ISCSContext getSCSContext(String user)
    {
        ISCSContext scsContext = null;
        try
        {
            scsContext = this.m_cis.getSCSContext(user);
            this.scsContext = scsContext;
        }
        catch ( Exception e )
        { 
            System.out.println(e.getMessage());
            throw new IllegalStateException(e.getMessage(), e);
        }
        return scsContext;
    }
    
    /**
     * Method to retrieve user principal name from the request.
     * @return
     */
    protected String getUserPrincipalName(){
        // The outer request carries the portal user's login.
        return ScopedServletUtils.getOuterRequest(this.getRequest()).getRemoteUser();
    }
    
    protected ICISApplication getCISApp(){
        // The servlet reads the same context attribute key.
        return (ICISApplication)getServletContext().getAttribute("com.stellent.wps.cis.application");
    }

    /**
     * Method to read the WCM properties once and cache them.
     * @return The WCM properties.
     */
    protected Properties getWcmProperties() throws IOException
    {
        // wcmProperties is assigned before load runs, so if loading throws IOException, later
        // calls get an empty Properties and do not retry.
        if(null == wcmProperties)
        {
            wcmProperties = new Properties();
            try (InputStream in = this.getServletContext().getResourceAsStream("/WEB-INF/wcm-config.properties"))
            {
                wcmProperties.load(in);
            }
        }
        
        return wcmProperties;
    }
    
    /**
     * Event handler, looks up the CIS application.
     */
    @Override
    protected void onCreate()
    {
        // Runs when the page flow instance is created, before any action can use m_cis.
        this.m_cis = getCISApp();
    }

    /**
     * There are no session-held resources to release.
     */
    @Override
    protected void onDestroy(HttpSession session)
    {
    }
}

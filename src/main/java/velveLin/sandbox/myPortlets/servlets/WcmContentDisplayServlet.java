package velveLin.sandbox.myPortlets.servlets;

import com.stellent.cis.ICISApplication;
import com.stellent.cis.client.api.scs.ISCSServerResponse;
import com.stellent.cis.client.api.scs.context.ISCSContext;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WcmContentDisplayServlet 
    extends HttpServlet
{

    /**
     * Filled on the first request from the servlet context attribute, then reused.
     */
    private ICISApplication m_cis;

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException,
               IOException
    {
        // POST requests follow the same path as GET.
        doGet(request, response);
    }

    /**
     * Looks up the document's state info and stores it, the web root and the CGI path in the session.
     * @param req
     * @param resp
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException
     */
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        //Look up the CIS application on first use.
        if(null == m_cis){
            ServletContext servletContext = this.getServletConfig().getServletContext();
            // If no context is available, m_cis stays null and the lookup below fails inside the
            // try, ending in a ServletException.
            if(null != servletContext){
                m_cis = (ICISApplication)servletContext.getAttribute("com.stellent.wps.cis.application");
            }
        }
        try
        {
            ISCSContext userContext = m_cis.getSCSContext(req.getRemoteUser());
            // Stored for the current request only.
            req.setAttribute("scsContext", userContext);
            HashMap<String,String> params = new HashMap<String,String>();
            // Each request parameter is added only when it is present, so the map can be empty.
            if ( req.getParameter("doname") != null )
            {
                params.put("dDocName", req.getParameter("doname"));
            }
            if ( req.getParameter("docid") != null )
            {
                params.put("dID", req.getParameter("docid"));
            }
            ISCSServerResponse response = userContext.doManageAction("wcm_retrieveContentDetails", params);
            HashMap<String,String> stateData = response.getStateInfoBean().getStateInfoHashMap();
            req.getSession().setAttribute("stateData", stateData);
            String webroot = response.getActionRedirect().getURLBase();
            if ( webroot.indexOf("http://") != -1 )
            {
                webroot = webroot.substring(7);
                webroot = webroot.substring(webroot.indexOf("/"));
            }
            req.getSession().setAttribute("webroot", webroot);
            String cgiPath = response.getActionRedirect().getCGIBase();
            if ( cgiPath.indexOf("http://") != -1 )
            {
                cgiPath = cgiPath.substring(7);
                cgiPath = cgiPath.substring(cgiPath.indexOf("/") + 1);
            }
            req.getSession().setAttribute("cgipath",cgiPath);
        }
        catch ( Exception e )
        {
            // Every failure is printed and wrapped, so callers see only ServletException.
            System.out.println("Something happened " + e.getMessage());
            throw new ServletException(e);
        }
    }

    public void destroy()
    {
    }

    /**
     * super.init must stay, because doGet relies on getServletConfig().
     */
    @Override
    public void init(ServletConfig config)
        throws ServletException
    {
        super.init(config);
    }
}

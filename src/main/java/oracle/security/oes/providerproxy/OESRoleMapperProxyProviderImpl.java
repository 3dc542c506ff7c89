package oracle.security.oes.providerproxy;

import com.bea.security.AppContext;
import com.bea.security.AuthenticIdentity;
import com.bea.security.IdentityNotAuthenticException;
import com.bea.security.IdentityRole;
import com.bea.security.ParameterException;
import com.bea.security.RoleService;
import com.bea.security.RuntimeAction;
import com.bea.security.RuntimeResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.az.internal.runtime.util.DiscoveryModeUtil;
import oracle.security.jps.az.service.PDPService;
import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.util.JpsBundle;
import oracle.security.jps.util.JpsBundleType;
import oracle.security.oes.resourceconverters.BadParameterException;
import oracle.security.oes.resourceconverters.MasterResourceConverter;
import oracle.security.oes.resourceconverters.ResourceConversionException;
import oracle.security.oes.resourceconverters.ResourceConverter;
import oracle.security.oes.resourceconverters.ResourceConverterAccessElement;

import weblogic.management.security.ProviderMBean;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.ApplicationInfo;
import weblogic.security.spi.ApplicationRemovalException;
import weblogic.security.spi.ApplicationVersionCreationException;
import weblogic.security.spi.ApplicationVersionRemovalException;
import weblogic.security.spi.DeployHandleCreationException;
import weblogic.security.spi.DeployRoleHandle;
import weblogic.security.spi.DeployableRoleProviderV2;
import weblogic.security.spi.Resource;
import weblogic.security.spi.RoleCreationException;
import weblogic.security.spi.RoleMapper;
import weblogic.security.spi.RoleRemovalException;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.VersionableApplicationProvider;

/**
 * The OESRoleMapperProxyProviderImpl implements the DeployableRoleProviderV2,
 * RoleMapper and VersionableApplicationProvider interfaces.
 * 
 * For weblogic callers, this class interacts with the OES policy store
 * through the use of the run-time RoleService API.
 */
public class OESRoleMapperProxyProviderImpl implements DeployableRoleProviderV2, RoleMapper,
  VersionableApplicationProvider
{
  /**
   * The provider is its own role mapper, so callers share this instance's RoleService and
   * converter.
   */
  @Override
  public RoleMapper getRoleMapper()
  {
    return this;
  }

  /**
   * getDescription returns a description of the OESRoleMapperProxy
   * 
   * @return a description of the OESRoleMapperProxy
   */
  @Override
  public String getDescription()
  {
    return "OES RoleMapper Proxy";
  }

  /**
   * The initialize method is used to do initialization of the
   * OESRoleMapperProxyProviderImpl: it gets the instance of
   * the OES run-time RoleService and creates the MasterResourceConverter.
   * 
   * @param mbean
   *          the mbean associated with the provider
   * @param services
   *          the services
   */
  @Override
  public void initialize(ProviderMBean mbean, SecurityServices services)
  {
    if (LOGGER.isLoggable(Level.FINE))
    {
      LOGGER.fine("OESRoleMapperProxy: Initializing...");
    }
    try
    {
      // Both services come from the current JPS context. A failure is logged at SEVERE and
      // rethrown, so initialization fails.
      pdpSvc = JpsContextFactory.getContextFactory().getContext().getServiceInstance(PDPService.class);
      rmService = pdpSvc.getRoleService();
    }
    catch (Exception e)
    {
      String msg = "OESRoleMapperProxy initialization error: Failed to get RoleService" + e.getMessage();
      LOGGER.log(Level.SEVERE, msg);
      throw new IllegalStateException(msg, e);
    }
    if (LOGGER.isLoggable(Level.FINE))
    {
      LOGGER.fine("OESRoleMapperProxy: Initialized RoleService...");
    }
    // Initialize ResourceConverter
    try 
    {
      // A BadParameterException from its constructor is logged and rethrown.
      _masterResourceConverter = new MasterResourceConverter();
      if (LOGGER.isLoggable(Level.FINE)) 
      {
        LOGGER.fine("OESRoleMapperProxy: Created MasterResourceConverter...");
      }
    }
    catch (BadParameterException e)
    {
      String msg = "MasterResourceConverter error: " + e.getMessage();
      LOGGER.log(Level.SEVERE, msg);
      throw new IllegalStateException(msg, e);
    }
  }

  /**
   * The shutdown method shuts down the OESRoleMapperProxyProviderImpl
   */
  @Override
  public void shutdown()
  {
    if (LOGGER.isLoggable(Level.FINE))
    {
      LOGGER.fine("OESRoleMapperProxy: Shutting down...");
    }
  }

  /**
   * The getRoles method returns the list of roles associated with the
   * resource.
   * 
   * @param subject
   *          The subject whose roles are being queried.
   * @param resource
   *          The resource that supplies context in which the call is being
   *          performed
   * @param contextHandler
   *          The context handler which provides
   *          external attributes and arguments for policy evaluation
   * @return a Map containing the roles associated with the resource
   */
  @Override
  @SuppressWarnings("unchecked")
  public Map getRoles(Subject subject, Resource resource, ContextHandler contextHandler)
  {
    // create the Map to be returned
    Map roles = new HashMap();
    // check that the resource is instance of the supported resource types
    if (LOGGER.isLoggable(Level.FINE))
    {
      LOGGER.fine("OESRoleMapperProxy: Calling getRoles...");
    }
    // An unsupported resource type yields an empty map, not an exception, so the subject holds no
    // roles for that resource.
    if (_masterResourceConverter.isHandledResourceType(resource))
    {
      if (LOGGER.isLoggable(Level.FINE))
      {
        LOGGER.fine("OESRoleMapperProxy: " + resource + " will be converted...");
      }
    }
    else
    {
      LOGGER.log(Level.SEVERE, resource + " is not supported");
      return roles;
    }
    // Now we need to convert the Resource into application, resource type, resource and action strings.
    ResourceConverter rc = null;
    ResourceConverterAccessElement ae = null;
    try
    {
      // The converter is picked by resource type. A conversion failure also ends with the empty
      // map.
      rc = _masterResourceConverter.lookupConverter(resource);
      ae = rc.convertResource(resource, contextHandler);
      if (LOGGER.isLoggable(Level.FINE))
      {
        LOGGER.fine("OESRoleMapperProxy: Converted " + resource);
      }
    }
    catch (ResourceConversionException e)
    {
      String msg = "Error converting the resource: " + e.getMessage();
      LOGGER.log(Level.SEVERE, msg);
      return roles;
    }
    // An access element without an application is evaluated under the OES application "shared".
    String iResourceApplication = ae.getApplication();
    if (iResourceApplication == null) {
      iResourceApplication = SHARED_APP_NAME;
    }
    String iResourceType = ae.getResourceType();
    String iResource = ae.getResource();
    String iAction = ae.getAction();

    AuthenticIdentity identity = new AuthenticIdentity(subject, true);
    RuntimeAction act = new RuntimeAction(iAction);
    RuntimeResource res = new RuntimeResource(iResourceApplication, iResourceType, iResource);
    // The converter's attribute map is cast to AppContext and passed to the RoleService as the
    // evaluation context. The converters here build it as a HashMapContext.
    AppContext ctx = (AppContext)rc.getAttributeMap(resource, contextHandler);
    if (LOGGER.isLoggable(Level.FINE))
    {
      LOGGER.fine("OESRoleMapperProxy: Created AuthenticIdentiy, RuntimeAction, RuntimeResource and AppContext...");
      LOGGER.fine("AuthenticIdentiy = " + identity.toString());
      LOGGER.fine("RuntimeAction = " + act.toString());
      LOGGER.fine("RuntimeResource = " + res.toString());
      LOGGER.fine("AppContext (" + Integer.toString(ctx.size()) + ") = ");
      // Each context attribute is logged as name = value, only when FINE is enabled.
      for (int i = 0; i < ctx.size(); i++)
      {
        LOGGER.fine(ctx.getElement(ctx.getNames()[i]).getName() + " = " + ctx.getElement(ctx.getNames()[i]).getValue());
      }
    }
    // If discovery mode, dump the policy objects for this check and then return a discovery mode role map.
    if (DiscoveryModeUtil.isDiscoveryMode()) 
    { 
      // In discovery mode the single action is dumped as a one-element list, together with
      // application, type and resource. A dump failure is only logged at WARNING.
      List actions = new ArrayList();
      actions.add(iAction);
      try 
      {
        DiscoveryModeUtil.dumpPolicyObjs4ResBasedCheck(iResourceApplication, iResourceType, iResource, actions);
      }
      catch (Exception e) 
      {
        if (LOGGER.isLoggable(Level.WARNING)) 
        {
          final String msg = JpsBundle.getResourceBundle(JpsBundleType.POLICYSTORE).getString("JPS-03024");
          LOGGER.logp(Level.WARNING, "oracle.security.oes.providerproxy.OESRoleMapperProxyProviderImpl", "getRoles", msg, e);
        }
      }
      // Discovery mode never calls the RoleService. It returns a DiscoveryModeRoleMap in place of
      // the collected roles.
      return new DiscoveryModeRoleMap();
    }
    try
    {
      // Each IdentityRole is wrapped in a SecurityRoleImpl keyed by its name and carries the role
      // object. A later role with an equal name replaces the earlier map entry.
      Vector v = rmService.getRoles(identity, res, act, ctx);
      if (!v.isEmpty())
      {
        IdentityRole ir = null;
        String rname = null;
        String rdesc = null;
        SecurityRoleImpl sri = null;
        for (int i = 0; i < v.size(); i++)
        {
          ir = (IdentityRole)v.get(i);
          rname = ir.getName();
          rdesc = ir.getDescription();
          sri = new SecurityRoleImpl(rname, rdesc);
          sri.setRoleObject(ir.getRoleObject());
          roles.put(rname, sri);
        }
      }
      if (LOGGER.isLoggable(Level.FINE))
      {
        LOGGER.fine("OESRoleMapperProxy: getRoles returned " + roles);
      }
    }
    catch (IdentityNotAuthenticException e)
    {
      // These service errors are logged and not rethrown. The map is still returned without the
      // failed call's roles.
      String msg = "Error calling getRoles in RoleService..." + e.getMessage();
      LOGGER.log(Level.SEVERE, msg);
    }
    catch (ParameterException e)
    {
      String msg = "Error calling getRoles in RoleService..." + e.getMessage();
      LOGGER.log(Level.SEVERE, msg);
    }
    // return the Map of roles
    return roles;
  }

  /**
   * Deployment callbacks are no-ops: role policies are neither created nor removed when
   * applications deploy or undeploy.
   */
  @Override
  public void deleteApplicationRoles(ApplicationInfo applicationInfo) throws RoleRemovalException
  {
    //
    // Empty method - Currently, we will not be removing the application policy
    // when the application is undeployed from the Weblogic server that is
    // associated with this DeployableRoleProvider instance.
  }

  @Override
  public void deployRole(DeployRoleHandle dRoleHandle,
                         Resource dResource,
                         String dRoleName,
                         String[] dSubjects) throws RoleCreationException
  {
    // 
    // Empty method - Currently, we will not be adding the application policies 
    // when the application is deployed to the Weblogic server instance that is
    // associated with this DeployableRoleProvider instance.
  }

  @Override
  public void endDeployRoles(DeployRoleHandle dRoleHandle) throws RoleCreationException
  {
    //
    // Empty method - Currently, we will not be adding the application policies 
    // when the application is deployed to the Weblogic server instance that is
    // associated with this DeployableRoleProvider instance.
    //
  }

  /**
   * A null handle is returned. deployRole, endDeployRoles and undeployAllRoles in this class
   * ignore their handle.
   */
  @Override
  public DeployRoleHandle startDeployRoles(ApplicationInfo applicationInfo) throws DeployHandleCreationException
  {
    //
    // Empty method - Currently, we will not be adding the application policies 
    // when the application is deployed to the Weblogic server instance that is
    // associated with this DeployableRoleProvider instance.
    //
    return null;
  }

  @Override
  public void undeployAllRoles(DeployRoleHandle dRoleHandle) throws RoleRemovalException
  {
    //
    // Empty method - Currently, we will not be removing the application policy
    // when the application is undeployed from the Weblogic server that is
    // associated with this DeployableRoleProvider instance.
  }

  /**
   * This method does nothing for now.
   */
  @Override
  public void createApplicationVersion(String appName, String versionId) throws ApplicationVersionCreationException
  {

  }

  /**
   * This method does nothing for now.
   */
  @Override
  public void deleteApplication(String appName) throws ApplicationRemovalException
  {
  }

  /**
   * This method does nothing for now.
   */
  @Override
  public void deleteApplicationVersion(String versionId) throws ApplicationVersionRemovalException
  {

  }
  
  // PDP Service used to obtain the RoleService
  private PDPService pdpSvc;
  
  // RoleService used to get handle to the OES run-time RoleService
  private RoleService rmService;
  
  // SHARED_APP_NAME is the shared application name in OES.
  private static final String SHARED_APP_NAME = "shared";
 
  // converts WebLogic resources into OES access elements
  private MasterResourceConverter _masterResourceConverter;
  
  // Logger for this class
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, OESRoleMapperProxyProviderImpl.class);
}

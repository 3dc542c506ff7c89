/*
 * A WebLogic authorization provider that hands each access check to the OES authorization service
 * reached through the JPS PDP service. initialize must run before any decision because it stores
 * the provider MBean, the authorization service and the master resource converter that
 * isAccessAllowed uses. A decision converts the WebLogic resource into an application, resource
 * type, resource name and action. It builds a runtime resource, an action and an attribute context
 * that carries the container roles, then maps the service's AccessResult onto a WebLogic Result,
 * reading two configurable effects from the MBean. The deployment and versioning callbacks do
 * nothing, and every resource is reported as protected.
 */
package oracle.security.oes.providerproxy;

import com.bea.security.AccessResult;
import com.bea.security.AuthenticIdentity;
import com.bea.security.AuthorizationService;
import com.bea.security.HashMapContext;
import com.bea.security.IdentityNotAuthenticException;
import com.bea.security.ParameterException;
import com.bea.security.RuntimeAction;
import com.bea.security.RuntimeResource;
import com.bea.security.SimpleContextElement;
import com.bea.security.SimpleResponseContextCollector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.az.internal.runtime.util.DiscoveryModeUtil;
import oracle.security.jps.az.service.PDPService;
import oracle.security.jps.internal.core.principals.JpsAnonymousRoleImpl;
import oracle.security.jps.internal.core.principals.JpsAuthenticatedRoleImpl;
import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.ApplicationRole;
import oracle.security.oes.resourceconverters.BadParameterException;
import oracle.security.oes.resourceconverters.MasterResourceConverter;
import oracle.security.oes.resourceconverters.ResourceConversionException;
import oracle.security.oes.resourceconverters.ResourceConverter;
import oracle.security.oes.resourceconverters.ResourceConverterAccessElement;

import weblogic.management.security.ProviderMBean;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.SecurityRole;
import weblogic.security.spi.AccessDecision;
import weblogic.security.spi.ApplicationInfo;
import weblogic.security.spi.ApplicationRemovalException;
import weblogic.security.spi.ApplicationVersionCreationException;
import weblogic.security.spi.ApplicationVersionRemovalException;
import weblogic.security.spi.DeployHandleCreationException;
import weblogic.security.spi.DeployPolicyHandle;
import weblogic.security.spi.DeployableAuthorizationProviderV2;
import weblogic.security.spi.Direction;
import weblogic.security.spi.InvalidPrincipalException;
import weblogic.security.spi.Resource;
import weblogic.security.spi.ResourceCreationException;
import weblogic.security.spi.ResourceRemovalException;
import weblogic.security.spi.Result;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.VersionableApplicationProvider;

/**
 * WebLogic's Authorization Provider to bridge to the new authorization system:
 * OES. Access decisions are delegated to the OES authorization service.
 */
public class OESAuthorizationProxyProviderImpl implements DeployableAuthorizationProviderV2, AccessDecision,
		VersionableApplicationProvider
{

	/**
	 * The effect constants are the exact lowercase strings stored in the MBean's effect
	 * attributes.
	 */
	private static final String PERMIT = "permit";

	private static final String ABSTAIN = "abstain";

	private static final String DENY = "deny";

	/**
	 * Set in initialize; it is kept only to obtain atzService.
	 */
	private PDPService pdpSvc;

	private AuthorizationService atzService;

	/**
	 * Used as the application name when the converter supplies none.
	 */
	private static final String SHARED_APP_NAME = "shared";

	/**
	 * Read on every decision that needs an effect, so the current attribute value is used each
	 * time rather than a copy taken at startup.
	 */
	private OESAuthorizationProxyMBean providerMBean;

	public OESAuthorizationProxyProviderImpl()
	{

	}

	// Used for AuthorizationProvider
	public AccessDecision getAccessDecision()
	{
		// This same instance acts as the AccessDecision, so isAccessAllowed below serves
		// WebLogic's checks.
		return this;
	}

	public String getDescription()
	{
		return "OES Authorization Proxy";
	}

	/**
	 * Failures getting the authorization service or building the resource converter are logged at
	 * SEVERE and thrown, so initialization fails.
	 */
	public void initialize(ProviderMBean mbean, SecurityServices ss)
	{
		// The cast throws ClassCastException if WebLogic passes an MBean of any other type.
		providerMBean = (OESAuthorizationProxyMBean) mbean;
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("OESAuthorizationProxy: Initializing...");
		}
		try {
			// Looks up the PDP service from the current JPS context; any failure in the lookup or
			// in getAuthorizationService is handled by the catch below.
			pdpSvc = JpsContextFactory.getContextFactory().getContext()
					.getServiceInstance(PDPService.class);
			atzService = pdpSvc.getAuthorizationService();
		}
		catch (Exception e) {
			String msgString = "OESAuthorizationProxy initialization error: Failed to get AuthorizationService"
					+ e.getMessage();
			LOGGER.log(Level.SEVERE, msgString);
			// The failure is rethrown as an unchecked exception with the cause kept, so provider
			// startup stops instead of running without a service.
			throw new IllegalStateException(msgString, e);
		}
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("OESAuthorizationProxy: Initialized AuthorizationService...");
		}

		// create the master resource converter
		try {
			// A BadParameterException from the converter constructor is likewise turned into
			// IllegalStateException, leaving no half-initialized provider.
			_masterResourceConverter = new MasterResourceConverter();
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("OESAuthorizationProxy: Created MasterResourceConverter...");
			}
		}

		catch (BadParameterException be) {
			String msgString = "MasterResourceConverter error: " + be.getMessage();
			LOGGER.log(Level.SEVERE, msgString);
			throw new IllegalStateException(msgString, be);
		}
	}

	public void shutdown()
	{
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("OESAuthorizationProxy: Shutting down...");
		}
		System.out.println("OESAuthorizationProxy: Shutting down...");
	}

	/**
	 * 
	 * @param subject
	 *            the subject that wants access
	 * @param roles
	 *            the security roles of the subject, keyed by role name
	 * @param resource
	 *            the resource where access is requested
	 * @param ch
	 *            the handler containing the subjects parameters for the resource
	 * @param d
	 *            the Direction of the resource
	 * @return a code signifying if the specific access requested should be
	 *         permit, deny, or abstain
	 * 
	 * @throws InvalidPrincipalException
	 */
	public Result isAccessAllowed(Subject subject, Map roles, Resource resource, ContextHandler ch, Direction d)
			throws InvalidPrincipalException
	{
		// Outcomes: unhandled resource types return ABSTAIN, and conversion, identity or parameter
		// errors return DENY. An allowed result returns PERMIT and a deny policy returns DENY. A missing
		// application or a missing applicable policy uses the configured effect, and any other
		// reason returns DENY.
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("OESAuthorizationProxy: Calling isAccessAllowed...");
		}

		// ABSTAIN is returned only by the unhandled-type branch; every later path returns an
		// explicit result.
		Result res = Result.ABSTAIN;

		// Pass the resource onto the resource converter
		ResourceConverterAccessElement parms = null;
		ResourceConverter converter = null;

		// A resource type the master converter cannot handle is logged at SEVERE and abstained on,
		// leaving the decision to other providers.
		if (!_masterResourceConverter.isHandledResourceType(resource)) {
			LOGGER.log(Level.SEVERE, resource + " is not supported");
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("OESAuthorizationProxy: Returning ABSTAIN...");
			}
			return res;
		}
		else {
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("OESAuthorizationProxy: " + resource + " will be converted...");
			}
		}

		try {
			// The master converter picks the converter for this resource type, which then turns
			// the resource plus its context handler into application, type, name and action.
			converter = _masterResourceConverter.lookupConverter(resource);
			parms = converter.convertResource(resource, ch);
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("OESAuthorizationProxy: Converted " + resource);
			}
		}
		catch (ResourceConversionException re) {
			String msgString = "Error converting the resource: " + re.getMessage();
			LOGGER.log(Level.SEVERE, msgString);
			// A resource that cannot be converted is denied rather than abstained on.
			return Result.DENY;
		}

		String PDP_APPLICATION_NAME;
		String PDP_RESOURCE_TYPE;
		String PDP_RESOURCE_NAME;
		String PDP_ACTION;

		// Convert the application name. If null, assume shared application name
		PDP_APPLICATION_NAME = parms.getApplication();
		// For example, a converter that reports no application sends the check to the application
		// named "shared".
		if (PDP_APPLICATION_NAME == null) {
			PDP_APPLICATION_NAME = SHARED_APP_NAME;
		}
		PDP_RESOURCE_TYPE = parms.getResourceType();
		PDP_RESOURCE_NAME = parms.getResource();
		PDP_ACTION = parms.getAction();

		AuthenticIdentity authnIdentity = new AuthenticIdentity(subject, true);
		RuntimeAction action = new RuntimeAction(PDP_ACTION);
		RuntimeResource atzResource = new RuntimeResource(PDP_APPLICATION_NAME, PDP_RESOURCE_TYPE, PDP_RESOURCE_NAME);
		// The converter's attribute map must be a HashMapContext, otherwise the cast throws
		// ClassCastException; the response collector element is added to it next.
		HashMapContext appContext = (HashMapContext) converter.getAttributeMap(resource, ch);
		appContext.addElement(SimpleResponseContextCollector.makeContextElement());

		List atzSecurityRoleList = new ArrayList();

		// In discovery mode no roles are collected, but the empty list is still added to the
		// context below.
		if (DiscoveryModeUtil.isDiscoveryMode() == false) {

			// Add container rolelist.
			Iterator entries = roles.keySet().iterator();

			// Each key is matched without regard to case. "Anonymous" or "Anonymous-role" maps to
			// the anonymous role, "AuthenticatedUser" or "Authenticated-role" maps to the
			// authenticated role, and any other name becomes an application role in the PDP
			// application unless the SecurityRole is a SecurityRoleImpl carrying its own role
			// object.
			while (entries.hasNext()) {

				Object key = entries.next();
				SecurityRole sr = (SecurityRole) roles.get(key);
				Object appRole;

				if (key.toString().equalsIgnoreCase("Anonymous") || key.toString().equalsIgnoreCase("Anonymous-role")) {
					// anonymous builtin role
					appRole = new JpsAnonymousRoleImpl(sr.getName());
				}
				else if (key.toString().equalsIgnoreCase("AuthenticatedUser")
						|| key.toString().equalsIgnoreCase("Authenticated-role")) {
					// authenticated builtin role
					appRole = new JpsAuthenticatedRoleImpl(sr.getName());
				}
				else if (sr instanceof SecurityRoleImpl) {
					appRole = (JpsApplicationRole) ((SecurityRoleImpl) sr).getRoleObject();
				}
				else {
					// create a dummy instance
					appRole = new ApplicationRole(PDP_APPLICATION_NAME, sr.getName());

				}
				// Roles whose key matches a built-in name are wrapped using the SecurityRole's own
				// name, not the map key.
				atzSecurityRoleList.add(appRole);
			}
		}
		// add role list to the provider context
		appContext.addElement(new SimpleContextElement("oracle.security.oes.authorization.container_rolelist",
				atzSecurityRoleList));

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("OESAuthorizationProxy: Created AuthenticIdentiy, RuntimeAction, RuntimeResource and AppContext...");
			LOGGER.fine("AuthenticIdentiy = " + authnIdentity.toString());
			LOGGER.fine("RuntimeAction = " + action.toString());
			LOGGER.fine("RuntimeResource = " + atzResource.toString());
			LOGGER.fine("AppContext (" + appContext.size() + ") = ");
			// Each context entry is logged by looking up its name from getNames, so the output
			// follows the order of getNames.
			for (int i = 0; i < appContext.size(); i++) {
				LOGGER.fine(appContext.getElement(appContext.getNames()[i]).getName() + " = "
						+ appContext.getElement(appContext.getNames()[i]).getValue());
			}

		}

		AccessResult ar;
		try {
			// Identity and parameter exceptions from the service both result in DENY; any other
			// runtime exception propagates to the caller.
			ar = atzService.isAccessAllowed(authnIdentity, atzResource, action, appContext);
		}
		catch (IdentityNotAuthenticException e) {
			String msgString = "Error calling isAcessAllowed in AuthorizationService..." + e.getMessage();
			LOGGER.log(Level.SEVERE, msgString);
			return Result.DENY;

		}
		catch (ParameterException e) {
			String msgString = "Error calling isAcessAllowed in AuthorizationService..." + e.getMessage();
			LOGGER.log(Level.SEVERE, msgString);
			return Result.DENY;
		}

		// The reason is checked only when access is not allowed; allowed means PERMIT whatever
		// else is in the result.
		if (ar.isAllowed()) {
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("OESAuthorizationProxy: Returning PERMIT...");
			}
			return Result.PERMIT;
		}
		else {
			if (ar.getReason() == AccessResult.Reason.DENY_POLICY_FOUND) {
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("Returning DENY. Deny policy found.");
				}
				return Result.DENY;
			}
			else if (ar.getReason() == AccessResult.Reason.APPLICATION_NOT_FOUND) {
				// With the defaults, a check against an application missing from the policy store
				// returns PERMIT, and one with no applicable policy (below) returns DENY.
				Result result = convertStringToResult(providerMBean.getUndefinedApplicationEffect());
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("Returning " + result + ". Application not defined.");
				}
				return result;
			}
			else if (ar.getReason() == AccessResult.Reason.NO_APPLICABLE_POLICIES) {
				Result result = convertStringToResult(providerMBean.getNoApplicablePolicyEffect());
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("Returning " + result + ". No applicable policies found.");
				}
				return result;
			}
			else {
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("Returning DENY. Reason: " + ar.getReason());
				}
				// Any other reason, including a null one, is treated as a denial.
				return Result.DENY;
			}
		}
	}

	public boolean isProtectedResource(Subject subject, Resource resource)
			throws InvalidPrincipalException
	{
		// Every resource is reported as protected, so each access goes through isAccessAllowed.
		return true;
	}

	public void deleteApplicationPolicies(ApplicationInfo applicationInfo)
			throws ResourceRemovalException
	{

	}

	public void deployExcludedPolicy(DeployPolicyHandle deployPolicyHandle, Resource resource)
			throws ResourceCreationException
	{

	}

	public void deployPolicy(DeployPolicyHandle deployPolicyHandle, Resource resource, String[] strings)
			throws ResourceCreationException
	{

	}

	public void deployUncheckedPolicy(DeployPolicyHandle deployPolicyHandle, Resource resource)
			throws ResourceCreationException
	{

	}

	public void endDeployPolicies(DeployPolicyHandle deployPolicyHandle)
			throws ResourceCreationException
	{

	}

	public DeployPolicyHandle startDeployPolicies(ApplicationInfo applicationInfo)
			throws DeployHandleCreationException
	{
		// The handle carries no state, and the deploy methods that receive it ignore it.
		return new DeployPolicyHandle() {

		};
	}

	public void undeployAllPolicies(DeployPolicyHandle deployPolicyHandle)
			throws ResourceRemovalException
	{

	}

	public void createApplicationVersion(String appName, String versionId)
			throws ApplicationVersionCreationException
	{

	}

	public void deleteApplication(String appName)
			throws ApplicationRemovalException
	{

	}

	public void deleteApplicationVersion(String versionId)
			throws ApplicationVersionRemovalException
	{

	}

	/**
	 * Matching is exact and case-sensitive: "permit" maps to PERMIT, while "Permit", null or an
	 * empty value reaches the exception below.
	 */
	private Result convertStringToResult(String lowerCaseString)
	{
		Result result;
		if (PERMIT.equals(lowerCaseString)) {
			result = Result.PERMIT;
		}
		else if (ABSTAIN.equals(lowerCaseString)) {
			result = Result.ABSTAIN;
		}
		else if (DENY.equals(lowerCaseString)) {
			result = Result.DENY;
		}
		else {
			// The RuntimeException propagates out of isAccessAllowed, so an invalid configured
			// effect fails the access check instead of choosing a result.
			throw new RuntimeException("Internal error. Effect value '" + lowerCaseString + "' is invalid.");
		}
		return result;
	}

	// Handle to logger
	private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER,
			OESAuthorizationProxyProviderImpl.class);

	/* Resource conversion parser object */
	private MasterResourceConverter _masterResourceConverter;
}

package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * Handles type "<wli-task-plan>" with resource type "wli-task-plan"; the worklist classes are
 * reached by name and reflection through the resource's own class loader.
 */
public class TaskPlanResourceConverter implements ResourceConverter {
    private static final String TYPE_ATTR = "type";
    private static final String TASK_PLAN_ID_ATTR = "taskPlanId";
    private static final String OPERATION_ATTR = "operation";
    private static final String TYPE = "<wli-task-plan>";
    private static final String RES_BASE = "wli-task-plan";

    private static final String[] _types = {TYPE};

    //Classes and methods names of task plan resource.
    private static final String TaskPlanResource_CLASS_NAME = 
        "com.bea.wli.worklist.security.TaskPlanResource";
    private static final String TaskPlanId_CLASS_NAME = 
        "com.bea.wli.worklist.api.taskplan.TaskPlanId";
    private static final String GET_OPERATION = "getOperation";
    private static final String GET_TASK_PLAN_ID = "getTaskPlanId";
    
    private static Logger LOGGER =
    OESLogger.getLogger(OESLogger.ATZ_PROVIDER, TaskPlanResourceConverter.class);

    /**
     * Gets an array of types handled by this resource converter.
     * Resource type is taken from the _types
     *
     * @return The array of handled types
     */
    public String[] getHandledTypes() {
        return _types;
    }


    /**
     * Converts a task plan resource to a resource converter access element.
     *
     * @param resource - WLS resource
     * @param contextHandler WLS context handler
     * @return the access element holding application, resource, resource type and action
     * @throws ResourceConversionException The exception throws
     * if the resource provided is not instance of
     * "com.bea.wli.worklist.security.TaskPlanResource" type or
     * if the conversion fails
     */
    public ResourceConverterAccessElement convertResource(Resource       resource,
                                              ContextHandler contextHandler)
        throws ResourceConversionException {                                           
        try {
     
            //Verify that resource is a instance of TaskPlanResource.
            Class classTaskPlanResource = 
                Class.forName( TaskPlanResource_CLASS_NAME, true, 
                              resource.getClass().getClassLoader());

            // A resource of another class is logged as SEVERE and rejected; the catch below
            // rethrows the exception with the AdminResourceConverter message prefix.
            if( !classTaskPlanResource.isInstance( resource) ) {
                String msg = 
                    Messages.getString( "com.bea.security.providers.authorization.asi." +
                                       "TaskPlanResourceConverter.unmatchable");
                LOGGER.log (Level.SEVERE, "JPS-03180", msg);
                throw new ResourceConversionException( msg );                                             
            }

            String resourceName = new String();
            //Add workspaceId(Application name) to converter resource element
            Method getTaskPlanIdMethod = 
                classTaskPlanResource.getMethod( GET_TASK_PLAN_ID );
                
            Object taskPlanId = getTaskPlanIdMethod.invoke( resource );
            String application = null;
            //Check if taskPlanId is not null. For ex. - empty task plan
            if( taskPlanId != null ) {
                Class classTaskPlanId = 
                    Class.forName(TaskPlanId_CLASS_NAME, true, 
                                  taskPlanId.getClass().getClassLoader());
                Method getWorklistHostApplicationIdMethod =
                    classTaskPlanId.getMethod( "getWorklistHostApplicationId" );
                                                                                          
                // The application is the worklist host application id taken from the task plan id.
                application =
                    (String) getWorklistHostApplicationIdMethod.invoke( taskPlanId );
                                                                
                //Add task plan identifier to resource name                                                    
                String taskPlanIdStr = taskPlanId.toString();

                // The resource name is the task plan id's string form, left empty when that string
                // is empty.
                if (taskPlanIdStr != null && !taskPlanIdStr.equals(""))
                    resourceName += taskPlanIdStr;                              
            }
            
            if (LOGGER.isLoggable(Level.FINE))
            LOGGER.fine ("Converted resource: " + resourceName);
            
            //resource action 
            Method getOperationMethod = classTaskPlanResource.getMethod( GET_OPERATION );

            // A null or empty operation takes the default privilege.
            String privilege = Objects.toString( getOperationMethod.invoke( resource ), null );

            //no action specified, use the default privilege
            if ((privilege == null) || (privilege.equals(""))) {
                privilege = Text.ASI_DEFAULT_PRIVILEGE;
            }

            ResourceConverterAccessElement ae = 
                ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
            ae.setApplication (Normalize.normalizeObjectBranch(application));
            ae.setResource (Normalize.normalizeObjectBranch(resourceName));
            ae.setResourceType (Normalize.normalizeObjectBranch(RES_BASE));
            ae.setAction (Normalize.normalizePrivilegeName(privilege));
            return ae;
        } catch (Throwable e) {
            throw new ResourceConversionException
                (Messages.getString("com.bea.security.providers.authorization.asi.AdminResourceConverter.1") +
                 e.toString());
        }
    } //end convertResource

    /**
     * Returns the requested attribute from WLI resource object.
     *
     * @param resource The WLI resource object
     * @param name The name of resource attribute
     * @param contextHandler The WLS context handler
     * @return The attribute value
     */
    public Object getAttributeValue(Resource       resource,
                                   String         name,
                                   ContextHandler contextHandler) {
        // Returns null for another resource class, an unknown attribute name, or any failure,
        // which is logged as SEVERE.
        try {
     
            //Verify that resource is a instance of TaskPlanResource.
            Class classTaskPlanResource = 
                Class.forName( TaskPlanResource_CLASS_NAME, true, 
                              resource.getClass().getClassLoader());

            if( !classTaskPlanResource.isInstance( resource) ) {
         
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine ("error getting attribute: resource is not TaskPlanResource instance");

                return null;
            }

            if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME)) {
                return TYPE;
            } else if (name.equals(TYPE_ATTR)) {
                return resource.getType();
            } else if (name.equals(TASK_PLAN_ID_ATTR)) {
                Method getTaskPlanIdMethod = 
                    classTaskPlanResource.getMethod( GET_TASK_PLAN_ID );
                
                // The task plan id is returned as the object itself, not as a string.
                return getTaskPlanIdMethod.invoke( resource );
            } else if (name.equals(OPERATION_ATTR)) {
                Method getOperationMethod = 
                    classTaskPlanResource.getMethod( GET_OPERATION );
                
                return getOperationMethod.invoke( resource );
            } else {
                    return null;
            }
        } catch (Throwable e) {
            LOGGER.log(Level.SEVERE, "JPS-03189", e.toString());
            return null;
        }
    }
    /*
     * Returns the Map of all attributes of resource where key is
     * a name of attribute.
     *
     * @param resource - WLS resource object
     * @param contextHandler WLS context handler
     * @return The map collection.
     */
    public Map getAttributeMap(Resource       resource,
                              ContextHandler contextHandler) {
        HashMapContext attrMap = new HashMapContext();
        // Returns null for another resource class, but on a later failure it returns the map
        // holding only the entries added before it.
        try {
            //Verify that resource is a instance of TaskPlanResource.
            Class classTaskPlanResource = 
                Class.forName( TaskPlanResource_CLASS_NAME, true, 
                              resource.getClass().getClassLoader());

            if( !classTaskPlanResource.isInstance( resource) ) {
         
                if (LOGGER.isLoggable(Level.FINE))
                    LOGGER.fine ("error getting attribute: resource is not TaskPlanResource instance");

                return null;
            }
            attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));
            attrMap.addElement(new SimpleContextElement(TYPE_ATTR, resource.getType()));
            Method getTaskPlanIdMethod = 
                classTaskPlanResource.getMethod( GET_TASK_PLAN_ID );
            // The id and operation values go in as returned by reflection and may be null.
            attrMap.addElement(new SimpleContextElement(TASK_PLAN_ID_ATTR, 
                                                        getTaskPlanIdMethod.invoke( resource ) ));

            Method getOperationMethod = 
                classTaskPlanResource.getMethod( GET_OPERATION );
            attrMap.addElement(new SimpleContextElement(OPERATION_ATTR, getOperationMethod.invoke( resource )));
        } catch (Throwable e) {
            LOGGER.log(Level.SEVERE, "JPS-03189", e.toString());
        }
        return attrMap;
    }


}

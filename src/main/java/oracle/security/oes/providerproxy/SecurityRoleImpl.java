package oracle.security.oes.providerproxy;

import java.util.Objects;

import weblogic.security.service.SecurityRole;

/**
 *  The class SecurityRoleImpl implements the weblogic.security.service.SecurityRole interface
 *  and contains methods for getting the role name, description, and role Object.
 */
public class SecurityRoleImpl implements SecurityRole
{
  
  /**
   * Two roles are equal when both are SecurityRoleImpl with the same name. Description and role
   * object are not compared.
   */
  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    else
    {
      if ((o instanceof SecurityRoleImpl) && ((SecurityRoleImpl)o).getName().equals(_roleName)) {
        return true;
      }
      else
      {
        return false;
      }
    }
  }

  /**
   * The hash code is the name's, so equal roles hash alike.
   */
  @Override
  public int hashCode()
  {
    return Objects.hashCode(_roleName);
  }
  
  /**
   * getDescription returns the role description.
   * 
   * @return the role description
   */
  public String getDescription()
  {
    return _description;
  }

  /**
   * getName returns the name of the role.
   * 
   * @return the name of the role
   */
  @Override
  public String getName()
  {
    return _roleName;
  }
  
  
  /**
   * Gets an object associated with this Role. 
   * @return roleObject
   */
  public Object getRoleObject(){
    return _roleObject;
  }
  
  
  /**
   * Stores an object associated with this Role. 
   * @param roleObject
   */
  public void setRoleObject(Object roleObject){
    _roleObject = roleObject;
  }
  
  /**
   * Only the role name is returned, so a logged role map shows names, not descriptions.
   */
  @Override
  public String toString()
  {
    return _roleName;
  }

  /**
   * Constructor
   * 
   * @param roleName
   *          the role name
   * @param description
   *          the role description
   */
  SecurityRoleImpl(String roleName, String description)
  {
    _roleName = roleName;
    _description = description;
  }
  
  /**
   * Set after construction by the proxy from IdentityRole.getRoleObject(). It stays null until
   * then.
   */
  Object _roleObject;

  // the role name
  String _roleName;

  // the description
  String _description;
}

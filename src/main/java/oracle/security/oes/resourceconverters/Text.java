/*
 * Holds the shared string constants used across the resource converters: prefixes for qualified
 * names of privileges, users, roles, groups and applications, delimiters, attribute names, and
 * context keys for querying and flushing caches. The URL converter in this document reads
 * ASI_OBJ_DELIM to join a context path and a URI, ASI_DEFAULT_PRIVILEGE when no HTTP method is
 * given, and ASI_QUERY_RESOURCE_TYPE_ATTR_NAME as the resource type attribute key. Most fields are
 * public static but not final, so any class can reassign them at runtime and every later reader
 * sees the new value.
 */
package oracle.security.oes.resourceconverters;

/**
 * Every member is a static field with an initializer, so no instance is ever needed.
 */
public class Text {
    /**
     * Each prefix from here through ASI_POLICY_PREFIX begins with this double delimiter and ends
     * with a single delimiter, so a name built by appending to one of them, for example "//user/"
     * followed by a user name, keeps its kind in front.
     */
    public static String ASI_QUALIFIER_PREFIX = "//";
    public static String ASI_PRIV_PREFIX = "//priv/";
    public static String ASI_USER_PREFIX = "//user/";
    public static String ASI_DIR_PREFIX = "//dir/";
    public static String ASI_ARME_PREFIX = "//bind/";
    public static String ASI_LN_PREFIX = "//ln/";
    public static String ASI_DYN_ROLE_PREFIX = "//role/";
    public static String ASI_GROUP_PREFIX = "//sgrp/";
    public static String ASI_PRIV_GROUP_PREFIX = "//grp/";
    public static String ASI_APP_PREFIX = "//app/";
    /**
     * ASI_POLICY_PREFIX is ASI_APP_PREFIX followed by "policy/"; the next field drops the trailing
     * delimiter, so the terminated form only prefixes names below that branch, while the
     * unterminated form also equals the branch name itself.
     */
    public static String ASI_POLICY_PREFIX = "//app/policy/";
    public static String ASI_POLICY_PREFIX_NOTERM = "//app/policy";
    public static String ASI_PRIV_ANY = "any";
    public static String ASI_EVAL_FUNC_PREFIX = "__evalcallback__";
    /**
     * The URL converter uses this value as the action whenever a resource carries no HTTP method.
     */
    public static String ASI_DEFAULT_PRIVILEGE = "access";
    /**
     * Both delimiters equal the separator inside the prefixes above; the URL converter joins a
     * context path and a URI with ASI_OBJ_DELIM and strips one leading copy of it from the context
     * path.
     */
    public static String ASI_OBJ_DELIM = "/";
    public static String ASI_USER_DELIM = "/";
    public static String ASI_CONFIG_SCOPE = "ASI";
    public static String ASI_CONFIG_SCOPE_DELIM = ".";
    public static String ASI_MULTI_ACTION_DELIM = "_";
    public static String ASI_SUBJECTGROUPS = "asi_subjectgroups";
    /**
     * Name of the query direction attribute, followed by the three values defined for it.
     */
    public static String ASI_QUERY_DIRECTION_ATTR_NAME = "sys_direction";
    public static String ASI_QUERY_DIRECTION_ATTR_ONCE = "once";
    public static String ASI_QUERY_DIRECTION_ATTR_PRIOR = "prior";
    public static String ASI_QUERY_DIRECTION_ATTR_POST = "post";
    public static String ASI_QUERY_PRIVILEGE_ATTR_NAME = "sys_privilege";
    /**
     * The URL converter answers this attribute name with its handled type "<url>", in single
     * lookups and in the full attribute map.
     */
    public static String ASI_QUERY_RESOURCE_TYPE_ATTR_NAME = "sys_resource_type";
    /**
     * Qualified and unqualified names come in pairs: the qualified one is the unqualified name
     * with "com.bea.security.authorization." in front, as with queryResources here.
     */
    public static String ASI_QUALIFIED_QUERY_RESOURCES = "com.bea.security.authorization.queryResources";
    public static String ASI_UNQUALIFIED_QUERY_RESOURCES = "queryResources";
    public static String ASI_QUALIFIED_QUERY_ACTIONS = "com.bea.security.authorization.queryActions";
    public static String ASI_UNQUALIFIED_QUERY_ACTIONS = "queryActions";
    public static String ASI_QUALIFIED_QUERY_RESOURCEACTIONS = "com.bea.security.authorization.queryResourceActions";
    public static String ASI_UNQUALIFIED_QUERY_RESOURCEACTIONS = "queryResourceActions";
    public static String ASI_QUALIFIED_QUERY_PERMISSIONS = "com.bea.security.authorization.queryPermissions";
    public static String ASI_QUALIFIED_MISSING_ATTRIBUTE = "com.bea.security.Authorization.missingAttribute";
    public static String ASI_QUALIFIED_EVALUATION_INNER_EXCEPTION = "com.bea.security.Authorization.evalinnerexception";
    public static String ASI_UNQUALIFIED_MISSING_ATTRIBUTE = "missingAttribute";
    public static String ASI_QUALIFIED_CODESOURCE = "com.bea.security.authorization.codesource";
    /**
     * Unlike most fields, this key and the cache and decision keys declared final cannot be
     * reassigned.
     */
    public static final String FLUSH_ATZ_CACHE_STATISTICS_OPT = "com.bea.security.authorization.flushAtzCache";
    public static String ASI_QUALIFIED_QUERY_CACHE = "com.bea.security.authorization.queryAtzCache";
    public static String ASI_QUALIFIED_CACHE_HITS = "com.bea.security.authorization.atzCacheHits";
    public static String ASI_QUALIFIED_CACHE_ENTRIES = "com.bea.security.authorization.atzCacheEntries";
    public static String ASI_QUALIFIED_CACHE_QUERIES = "com.bea.security.authorization.atzCacheQueries";
    public static final String ASI_QUALIFIED_QUERY_DECISION_PARAMETERS = "com.bea.security.authorization.attrQueryDecisionParameters";
    public static final String ASI_QUALIFIED_DECISION_TTL = "com.bea.security.authorization.attrDecisionTTL";
    public static final String ASI_QUALIFIED_DECISION_USED_ATTRIBUTES = "com.bea.security.authorization.attrDecisionUsedAttributes";
    public static final String ASI_QUALIFIED_QUERY_PERMISSIONS_RESULT = "com.bea.security.authorization.attrQueryPermissionsResult";
    public static final String ASI_QUALIFIED_QUERY_CACHE_FLUSH_TIMESTAMP = "com.bea.security.authorization.queryCacheFlushTimeStamp";
    public static final String ASI_QUALIFIED_CACHE_FLUSH_TIMESTAMP = "com.bea.security.authorization.cacheFlushTimeStamp";
    public static final String ATTR_CACHE_HITS_KEY = "com.bea.security.authorization.attrCacheHits";
    public static final String ATTR_CACHE_ENTRIES_KEY = "com.bea.security.authorization.attrCacheEntries";
    public static final String ATTR_CACHE_QUERIES_KEY = "com.bea.security.authorization.attrCacheQueries";
    public static final String QUERY_ATTR_CACHE_STATISTICS_OPT = "com.bea.security.authorization.queryAttrCache";
    public static final String FLUSH_ATTR_CACHE_STATISTICS_OPT = "com.bea.security.authorization.flushAttrCache";
    public static String ASI_QUALIFIED_QUERY_CACHE_CONFIG = "com.bea.security.authorization.queryCacheConfig";
    public static String ASI_QUALIFIED_CACHE_SESSION_EVICTION_CAPACITY = "com.bea.security.authorization.sessionEvictionCapacity";
    public static String ASI_QUALIFIED_CACHE_SESSION_EVICTION_PERCENTAGE = "com.bea.security.authorization.sessionEvictionPercentage";
    public static String ASI_QUALIFIED_CACHE_DECISION_CACHE_SIZE = "com.bea.security.authorization.decisionCacheSize";
    public static String ASI_QUALIFIED_CACHE_ATZ_CACHE_ENABLED = "com.bea.security.authorization.atzCacheEnabled";
    public static String ASI_QUALIFIED_CACHE_ROLE_CACHE_ENABLED = "com.bea.security.authorization.roleCacheSize";
    /**
     * Written as a literal equal to ASI_DYN_ROLE_PREFIX followed by "Everyone", so reassigning the
     * prefix field leaves this value unchanged.
     */
    public static String ASI_ROLE_EVERYONE = "//role/Everyone";
    public static String ASI_GROUP_ALLUSERS = "allusers";
    public static String ASI_CONFIG_PRELOAD_ATTRS_NONE = "none";
    public static String ASI_CONFIG_PRELOAD_ATTRS_ENGINE = "engine";
    public static String ASI_CONFIG_PRELOAD_ATTRS_ALL = "all";
    public static String WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_PRIVATE = "adaptive-private";
    public static String WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_PRIVATE_ASI = "private";
    public static String WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_SHARED = "adaptive-shared";
    public static String WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_SHARED_ASI = "shared";
    public static String WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_NONE_ASI = "none";
    public static String ASI_CONFIG_INCLUDE = "include";
    public static String SERVER_ADDRESS_PREFIX = "https://";
    public static String LOCAL_SERVER_ADDRESS = "127.0.0.1";
    public static String PORT_PREFIX = ":";
    public static String WLES_CONFIG_ARME_PORT = "wles.arme.port";
    /**
     * Both defaults start as null, so any reader must handle a missing value until something
     * assigns them.
     */
    public static String ASI_DOMAIN_DEFAULT = null;
    public static String ASI_LOCATION_DEFAULT = null;
    public static String ASI_ATZ_PROVIDER_DESCRIPTION = "BEA ALES authorization provider";
    public static String ASI_ROLE_PROVIDER_DESCRIPTION = "BEA ALES role provider";
    public static String ASI_DYN_ROLE_DESCRIPTION_PREFIX = "BEA ALES dynamic role: ";
    public static String ASI_SUBJ_CREDS_MAP_KEY_DELIM = "\n";
    public static String HARD_CODE_DIRECTORY = "dir";
}

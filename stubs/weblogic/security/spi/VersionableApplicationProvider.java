// Stand-in for the host server's application versioning callbacks.
package weblogic.security.spi;

public interface VersionableApplicationProvider {
    void createApplicationVersion(String application, String sourceVersion)
            throws ApplicationVersionCreationException;

    void deleteApplication(String application) throws ApplicationRemovalException;

    void deleteApplicationVersion(String application) throws ApplicationVersionRemovalException;
}

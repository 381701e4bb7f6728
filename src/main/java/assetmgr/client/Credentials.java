/*
 * Holds sign-in data for AccountApi.signIn; the auth type is always "MOBL" and the FCM key always
 * null. hasValidCredentials needs a non-empty email containing "@" and a non-empty password, and
 * ignores the GUID. Only code in this package can read the email, password, auth type and key.
 */
package assetmgr.client;

public final class Credentials
{
    private String email;
    private String password;
    private String authType;
    private String appGuid;
    private String fcmKey;

    public Credentials(
        String eml, String pwd, String guid )
    {
        email = eml;
        password = pwd;
        authType = "MOBL";
        appGuid = guid;
        fcmKey = null;
    }

    public final boolean hasValidCredentials()
    {
        if( email == null || email.length() == 0 ) { return false; }

        if( !email.contains( "@" ) ) { return false; }

        if( password == null || password.length() == 0 ) { return false; }

        return true;
    }

    public final String getAppGuid()
    {
        return appGuid;
    }

    final String getEmail()
    {
        return email;
    }

    final String getPassword()
    {
        return password;
    }

    final String getAuthType()
    {
        return authType;
    }

    final String getFcmKey()
    {
        return fcmKey;
    }
}

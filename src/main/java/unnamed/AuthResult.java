package unnamed;

/**
 * A successful fingerprint check.
 */
public final class AuthResult {
}

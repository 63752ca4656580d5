/*
 * Labels naming the two transaction kinds: user registration and forgotten password.
 */
package info.evvovio.common.constants;

public class TransactionTypeConst {
    public static final String UserRegistration = "User Registration";
    public static final String ForgotPassword = "Forgot Password";
}

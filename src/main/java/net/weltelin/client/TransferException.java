/*
 * Carries a numeric error code and a message that BufferTransferClient turns into its negative
 * return values and errorMessage text; the three-argument constructor also records the underlying
 * cause.
 */
package net.weltelin.client;

public class TransferException extends Exception {

  private int errorCode;
   private String errorMessage;
   private Throwable e;

   public TransferException(int errorCode, String errorMessage) {
       this.errorCode = errorCode;
       this.errorMessage = errorMessage;
   }

   public TransferException(Throwable t, int errorCode, String errorMessage) {

    super(t);
    e = t;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
   }

   public String getErrorMessage() {
       return this.errorMessage;
   }

   public int getErrorCode() {
       return this.errorCode;
   }
}

/*
 * Callback for business steps: the result tells the step's type, whether it succeeded, and any
 * data.
 */
package com.uc.business;

/**
 * Told the result of a business step (a dispatch request, an update) of the given type.
 */
public interface IBusinessListener {

    /**
     * The constructor used fixes succeeded: the one-argument form means success, and the form with
     * the extra byte means failure.
     */
    final class BusinessResult {
        public final int businessType;
        /** Whether the step succeeded; a failure carries no data. */
        public final boolean succeeded;
        /**
         * Public and set by neither constructor, so it stays null until the code that makes the
         * result fills it.
         */
        public Object mData;

        public BusinessResult(int businessType) {
            this.businessType = businessType;
            this.succeeded = true;
        }

        /** A failed result; the byte tells nothing more. */
        public BusinessResult(int businessType, byte unused) {
            this.businessType = businessType;
            this.succeeded = false;
        }
    }

    void onBusinessResult(BusinessResult result);
}

/*
 * An unchecked exception thrown when payment allocation data breaks a calculator's rules, as in
 * the consistency checks, so callers need not declare it. Each constructor passes its message,
 * cause and flags straight to RuntimeException.
 */
package com.mivofen.lsgs.allocation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A problem with the payment allocation data suggests that the allocation 
 * method cannot perform the requested operation.
 * 
 */
@XmlAccessorType( XmlAccessType.FIELD )
public class PaymentAllocationDataConsistencyException extends RuntimeException {

	public PaymentAllocationDataConsistencyException() {
		super();
	}

	public PaymentAllocationDataConsistencyException(String message) {
		super(message);
	}

	public PaymentAllocationDataConsistencyException(String message,
			Throwable cause) {
		super(message, cause);
	}

	public PaymentAllocationDataConsistencyException(Throwable cause) {
		super(cause);
	}

	public PaymentAllocationDataConsistencyException(String message,
			Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}

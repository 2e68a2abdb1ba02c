/*
 * Base for payment schedulers, holding the PaymentSchedulerInputs that subclasses read directly;
 * the version getters return the version and sub-version from those inputs.
 */
package com.mivofen.lsgs.payment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractPaymentScheduler implements PaymentScheduler {
	PaymentSchedulerInputs paymentSchedulerInputs;	

	AbstractPaymentScheduler(PaymentSchedulerInputs psi){
		paymentSchedulerInputs = psi;
	}

	public int getSchedulerVersion(){
		return paymentSchedulerInputs.getVersion();
	}

	public Integer getSchedulerSubVersion(){
		return paymentSchedulerInputs.getSubVersion();
	}

}

/*
 * Holds the version number that picks a payment scheduler, plus an optional sub version and two
 * optional parameters. JAXB reads and writes the fields directly, so none of them has a setter.
 */
package com.mivofen.lsgs.payment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The version, sub version and parameters that select and configure a payment scheduler.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PaymentSchedulerInputs {
	private int version;
	/**
	 * The boxed types let these values be null when a scheduler needs none, unlike the required
	 * int version.
	 */
	private Integer subVersion;
	private Integer param1;
	private Integer param2;

	public PaymentSchedulerInputs(int version, Integer subVersion, Integer param1, Integer param2) {
		this.version = version;
		this.subVersion = subVersion;
		this.param1 = param1;
		this.param2 = param2;
	}

	public int getVersion() {
		return version;
	}

	public Integer getSubVersion() {
		return subVersion;
	}

	public Integer getParam1() {
		return param1;
	}
}

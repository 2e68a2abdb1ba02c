/*
 * Pairs the payments already made with the expected ones, keeping each in its own list. toString
 * prints the made payments first, then the expected ones, one payment per line.
 */
package com.mivofen.lsgs.generator;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ActualSchedule {
	private List<ActualPayment> actualPayments;
	private List<ExpectedPayment> expectedPayments;

	public ActualSchedule(List<ActualPayment> actualPayments, List<ExpectedPayment> expectedPayments) {
		this.actualPayments = actualPayments;
		this.expectedPayments = expectedPayments;
	}
	
	/**
	 * Empty constructor for JAXB; both lists stay null until the fields are filled.
	 */
	public ActualSchedule() {
	}

	public List<ActualPayment> getActualPayments() {
		return actualPayments;
	}

	public List<ExpectedPayment> getExpectedPayments() {
		return expectedPayments;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// toString goes through both lists, so both must be non-null when it is called.
		for (ActualPayment p : actualPayments) {
			sb.append(p.toString());
			sb.append("\n");
		}
		for (ExpectedPayment p : expectedPayments) {
			sb.append(p.toString());
			sb.append("\n");
		}
		return sb.toString();
	}
}

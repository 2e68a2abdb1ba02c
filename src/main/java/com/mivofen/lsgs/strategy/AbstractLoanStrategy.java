/*
 * Empty base class for loan strategies, binding its fields directly for JAXB.
 */
package com.mivofen.lsgs.strategy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractLoanStrategy implements LoanStrategy {
}

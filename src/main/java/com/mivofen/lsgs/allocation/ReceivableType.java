/*
 * Kinds of receivable an allocation can target: two fee kinds, curtailment, scheduled and other.
 */
package com.mivofen.lsgs.allocation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType( XmlAccessType.FIELD )
public enum ReceivableType {
	LateFeeReceivable, OtherFeeReceivable, CurtailmentReceivable, ScheduledReceivable, 
		OtherReceivable;
}

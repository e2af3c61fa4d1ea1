/*
 * Request body with no properties of its own; Jackson writes it as an empty object.
 */
package com.norvitor.adrnews.account.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalCenterRequestData implements Serializable {

	private static final long serialVersionUID = 1L;

}

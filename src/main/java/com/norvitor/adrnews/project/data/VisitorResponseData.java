/*
 * Serializable class with no fields or methods, so its instances carry no data.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class VisitorResponseData implements Serializable{
}

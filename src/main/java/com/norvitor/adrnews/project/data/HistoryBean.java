/*
 * Serializable type with no fields, so instances carry no data.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class HistoryBean implements Serializable {
}

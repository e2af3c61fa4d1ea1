/*
 * Request body for campaign info; it declares no fields.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class CampaignRequestData implements Serializable {
}

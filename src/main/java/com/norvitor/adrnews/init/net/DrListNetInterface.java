/*
 * Retrofit service for the paged doctor-list endpoint; because the method returns void and takes a
 * callback, the call runs asynchronously and the reply reaches the caller only through that
 * callback.
 */
package com.norvitor.adrnews.init.net;

import com.norvitor.adrnews.init.data.DrListItemData;
import com.norvitor.adrnews.init.data.DrListResponseData;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.base.net.pagination.PaginationRequestEntity;
import com.norvitor.adrnews.base.net.CommCallback;

import retrofit.http.Body;
import retrofit.http.POST;

public interface DrListNetInterface {

    /**
     * The body is a pagination request wrapped in the JSON envelope, and the callback parses the
     * reply into DrListResponseData.
     */
    @POST("/interface/doctor/getDoctorList.do")
    void doFetch(@Body JsonHttpEntity<PaginationRequestEntity<DrListItemData>> requestEntity,
                 CommCallback<DrListResponseData> callback);

}

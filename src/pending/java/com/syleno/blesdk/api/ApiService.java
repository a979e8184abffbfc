package com.syleno.blesdk.api;

import com.syleno.blesdk.api.model.request.BaseRequest;
import com.syleno.blesdk.api.model.request.GetAuthKeyRequest;
import com.syleno.blesdk.api.model.request.UpdateAuthKeyRequest;
import com.syleno.blesdk.api.model.response.BaseResponse;

import hc.d_2;

import kc.a_2;
import kc.i_2;
import kc.o_2;

/**
 * Both methods use the same relative path "." and take the same two named string arguments. Only
 * the request body type differs.
 */
public interface ApiService {
    @o_2(".")
    d_2<BaseResponse<String>> getAuthKey(
            @a_2 BaseRequest<GetAuthKeyRequest> getAuthKeyRequest,
            @i_2("api_key_for_vendor") String api_key_for_vendor,
            @i_2("vendor_id") String vendor_id
    );
    @o_2(".")
    d_2<BaseResponse<String>> updateAuthKey(
            @a_2 BaseRequest<UpdateAuthKeyRequest> updateAuthKeyRequest,
            @i_2("api_key_for_vendor") String api_key_for_vendor,
            @i_2("vendor_id") String vendor_id
    );
}

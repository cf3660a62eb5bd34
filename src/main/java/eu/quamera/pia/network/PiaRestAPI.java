package eu.quamera.pia.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 *
 * Rest API interface declaration.
 */
public interface PiaRestAPI {

    /**
     * post transaction request
     *
     * @param platformTag
     * @param transactionId
     * @param merchantId             - the id provided to the merchant.
     * @return the Call object
     */
    @POST("terminal/default.aspx")
    @FormUrlEncoded
    @Headers({
            "Content-Type: application/x-www-form-urlencoded"
    })
    Call<String> postTerminalRequest(@Header("PlatformTag") String platformTag,
                                     @Field("transactionId") String transactionId,
                                     @Field("merchantId") String merchantId);

    /**
     * post transaction request
     *
     * @param platformTag
     * @param transactionId
     * @param merchantId             - the id provided to the merchant.
     * @param securityCode
     * @return the Call object
     */
    @POST("terminal/default.aspx")
    @FormUrlEncoded
    @Headers({
            "Content-Type: application/x-www-form-urlencoded"
    })
    Call<String> postSecurityCodeRequest(@Header("PlatformTag") String platformTag,
                                         @Field("transactionId") String transactionId,
                                         @Field("securityCode") String securityCode,
                                         @Field("merchantId") String merchantId);

    /**
     * post transaction request
     *
     * @param platformTag
     * @param pan
     * @param expiryDate
     * @param securityCode
     * @param transactionId
     * @param merchantId             - the id provided to the merchant.
     * @param cardSchemeId
     * @return the Call object
     */
    @POST("terminal/default.aspx")
    @FormUrlEncoded
    @Headers({
            "Content-Type: application/x-www-form-urlencoded"
    })
    Call<String> postCardDataRequest(@Header("PlatformTag") String platformTag,
                                     @Field("pan") String pan,
                                     @Field("expiryDate") String expiryDate,
                                     @Field("securityCode") String securityCode,
                                     @Field("transactionId") String transactionId,
                                     @Field("merchantId") String merchantId,
                                     @Field("cardschemeid") String cardSchemeId);
}

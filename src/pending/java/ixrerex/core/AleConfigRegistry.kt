package ixrerex.core

import com.ixrerex.sdk.enums.IxrerexDataCenter

class AleConfigRegistry : AleConfigProvider {

    /**
     * Each endpoint is built once per registry, so configFor returns the same instance for a data
     * center.
     */
    val euConfig = AleEndpoint(
        baseUrl = AleBaseUrls.eu(),
        keyId = AleConstants.ALE_KEY_ID_EU,
        publicKey = AleConstants.ALE_PUBLIC_KEY_EU
    )

    val usConfig = AleEndpoint(
        baseUrl = AleBaseUrls.us(),
        keyId = AleConstants.ALE_KEY_ID_US,
        publicKey = AleConstants.ALE_PUBLIC_KEY_US
    )

    val sgConfig = AleEndpoint(
        baseUrl = AleBaseUrls.sg(),
        keyId = AleConstants.ALE_KEY_ID_SG,
        publicKey = AleConstants.ALE_PUBLIC_KEY_SG
    )

    /**
     * Returns the endpoint configuration matching the provided data center.
     */
    override fun configFor(dataCenter: IxrerexDataCenter): AleEndpoint = when (dataCenter) {
        // The when has no else branch, so adding a IxrerexDataCenter constant fails to compile until
        // it is mapped here.
        IxrerexDataCenter.EU -> euConfig
        IxrerexDataCenter.US -> usConfig
        IxrerexDataCenter.SG -> sgConfig
    }
}

package firebase.masterdata

import app.remote.api.SyncApi

/** What MasterDataRepository serves; ForwardingRepositoryImpl hands it on as SyncApi. */
typealias MasterDataSource = SyncApi

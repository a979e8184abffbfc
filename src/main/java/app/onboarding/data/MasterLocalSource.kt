package app.onboarding.data

import app.common.PreferenceStorage
import kotlinx.coroutines.flow.first
import sg.bravetor.domain.models.master.MasterData

/** The master data kept on the device (stored in the preferences when the app loads it). */
interface MasterLocalSource {

    suspend fun getMasterData(): MasterData?
}

class PreferenceMasterLocalSource(private val preferenceStorage: PreferenceStorage) : MasterLocalSource {

    override suspend fun getMasterData(): MasterData? = preferenceStorage.observeMasterData().first()
}

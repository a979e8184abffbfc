package app.mapper

import javax.inject.Inject

/**
 * Notification item mapper handed to DataSyncRepository; the sync maps no items yet.
 */
class ItemMapper @Inject constructor()

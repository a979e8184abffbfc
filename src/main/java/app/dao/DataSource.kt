package app.dao

/** A data operation run on demand; DaoDelegate's clears the stored bookings. */
interface DataSource {
    suspend fun execute()
}

/*
 * Builds the reported-issue repository from the shared Retrofit instance and the ReportIssueApi
 * endpoints. The binding is unscoped, so each provide also creates a new ReportIssueMapper.
 */
package app.di2

import app.mapper.ReportIssueMapper
import app.userissue.data.UserIssueRepository
import app.userissue.data.UserIssueRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import network.api.ReportIssueApi
import retrofit2.Retrofit

/** The reported-issue endpoints, mapped to domain models. */
@Module
@InstallIn(SingletonComponent::class)
object IssueModule {

    @Provides
    fun provideUserIssueRepository(retrofit: Retrofit, service: ReportIssueApi): UserIssueRepository =
        UserIssueRepositoryImpl(retrofit, ReportIssueMapper(), service)
}

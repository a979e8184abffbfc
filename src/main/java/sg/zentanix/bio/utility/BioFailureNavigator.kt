/*
 * Opens the failure screen from an Activity or Application context, turning any result into a
 * BioFailure and passing it as a parcelable extra; only an Activity caller gets the custom enter
 * and exit animation.
 */
package sg.zentanix.bio.utility

import anim.TransitionAnim

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

import sg.zentanix.bio.activity.BioFailureActivity
import sg.zentanix.bio.model.BioResult

object BioFailureNavigator {

    @JvmStatic
    fun launchFailure(context: Context, bioResult: BioResult){
        // Any Context that is neither an Activity nor an Application, including a wrapper around
        // an Activity, yields a null context, and the method returns without starting anything.
        val (ctx, options) = when (context) {
            is Activity -> {
                val animationOptions = ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    TransitionAnim.enterAnim,
                    TransitionAnim.exitAnim
                )
                context to animationOptions.toBundle()
            }

            is Application -> context to null
            else -> null to null
        }
        ctx?.let {
            val intent = Intent(it, BioFailureActivity::class.java)
            // Assigning replaces all flags; NEW_TASK is what lets the start succeed from an
            // Application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // A success becomes a failure with reason UNKNOWN that keeps its token, retry count
            // and server reason, so the screen always receives a BioFailure.
            val failure = when (bioResult) {
                is BioResult.BioSuccess -> {
                    bioResult.let {
                        BioResult.BioFailure(
                            reason = BioResult.BioFailure.Reason.UNKNOWN,
                            sessionToken = it.sessionToken,
                            retriesLeft = it.retriesLeft,
                            serverReason = it.serverReason
                        )
                    }
                }

                is BioResult.BioFailure -> bioResult
            }

            intent.putExtra("SFV_FAILURE_INTENT_EXTRA", failure)
            ContextCompat.startActivity(it, intent, options)
        }
    }
}

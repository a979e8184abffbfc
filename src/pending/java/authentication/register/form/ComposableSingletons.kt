package authentication.register.form

import H0.c_2
import h0.D_2
import j1.e_2
import j1.h_2
import resources.R
import x0.P0_2
import x0.P_2
import x0.X_2
import z0.k_2

/**
 * Stored as object properties, so each lambda instance is built once and shared by every screen
 * that uses it, instead of being recreated.
 */
object ComposableSingletons {

  val iconComposable =
    c_2.c(
      -2078389789,
      false,
      { composer: k_2, _: Int ->
        P_2.a(e_2.d(R.drawable.ic_signup, composer, 0), null, null, 0L, composer, 56, 12)
      },
    )

  val buttonTextComposable =
    c_2.c(
      280850553,
      false,
      { fdButton: D_2, composer: k_2, _: Int ->
        P0_2.b(
          h_2.a(R.string.signup_button, composer, 0),
          null,
          0L,
          0L,
          null,
          null,
          null,
          0L,
          null,
          null,
          0L,
          0,
          false,
          0,
          0,
          null,
          X_2.a.c(composer, X_2.b).m(),
          composer,
          0,
          0,
          65534,
        )
      },
    )
}

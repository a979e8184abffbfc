// Stand-in for Firebase Realtime Database KTX (not served by Maven Central): the Firebase.database accessor.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()

// Stand-in for the document database SDK's entry point.
package com.google.firebase.firestore

class FirebaseFirestore

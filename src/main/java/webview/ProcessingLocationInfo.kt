package webview

 /**
  * Three non-null display strings; as a plain class it compares by identity.
  */
 class ProcessingLocationInfo(
    val processingLocationTitle: String,
    val thirdPartyCountriesTitle: String,
    val thirdPartyCountriesDescription: String,
)

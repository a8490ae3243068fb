package com.welraro.groundsman.add_venue;

import com.welraro.groundsman.support.model.UploadDocumentsBytesResponse;

/**
 * Reply of Api/GroundManager/Venue/UploadDocBytes. Data.FileName is the stored file's name,
 * sent back as the venue's ImageUrl when the venue is saved. The same reply as the support
 * area's UploadDocumentsBytesResponse.
 */
public class VenueUploadDocsResponse extends UploadDocumentsBytesResponse {
}

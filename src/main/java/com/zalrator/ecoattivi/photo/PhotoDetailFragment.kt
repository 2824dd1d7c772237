/*
 * Shows one photo action passed in as JSON, lets the user take a picture with the camera app, and
 * posts it as Base64 with the user's token. A tap on the upload button goes through takePicture
 * and createImageFile to launch the camera, and the camera app's result returns through
 * onActivityResult. addImageToGallery then re-encodes the picture, stores the Base64 text in
 * stringBase64, shows a preview and enables the send button. On result code 0 the send button's
 * request reloads the photo list and opens PhotoResultFragment with the action's points.
 */
package com.zalrator.ecoattivi.photo

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.GsonBuilder
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.EcoattiviResponse
import com.zalrator.data.ecoattivi.Photo
import com.zalrator.data.user.User
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.GenericProvider
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

class PhotoDetailFragment : Fragment() {

    /**
     * Request code 0 for the camera intent, which onActivityResult checks to recognise the capture
     * result.
     */
    private var IMAGE_SHOOT: Int = 0
    /**
     * Holds the target file's path from when createImageFile runs until onActivityResult reads it
     * and clears it.
     */
    var mCurrentPhotoPath: String? = null
    var photoFile: File? = null
    val CAPTURE_IMAGE_REQUEST = 1
    /**
     * Filled only by addImageToGallery and read each time the send button is tapped, so the most
     * recently captured image is the one uploaded.
     */
    private var stringBase64 = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_ecoattivi_photo_detail_layout, container, false)
        FragmentHelper.setVisibileTopBar(view, requireActivity(), false)

        return view
    }

    override fun onStart() {
        super.onStart()
        // The caller must put a Photo serialized as JSON under "action". Without it, Gson returns
        // null and the next line throws.
        var jsonData = requireArguments().getString("action")
        var gson = GsonBuilder().create()
        var action = gson.fromJson<Photo>(jsonData, Photo::class.java)
        requireView().findViewById<TextView>(R.id.txt_title_mission).text = action.titolo
        // The description is rendered as HTML with no base URL.
        requireView().findViewById<WebView>(R.id.txt_desc_mission).loadDataWithBaseURL(
            null,
            action.desc,
            "text/html",
            "UTF-8",
            null
        )
        requireView().findViewById<TextView>(R.id.txt_ecopoint).text =
            "${action.punti}" + " " + getString(R.string.ecopunti)
        // onStart sets these listeners each time it runs, and each call replaces the previous
        // listener.
        requireView().findViewById<Button>(R.id.btn_upload).setOnClickListener {
            takePicture()
        }
        requireView().findViewById<Button>(R.id.btn_send).setOnClickListener {

            // The overlay is hidden again only by the error callback or by a non-null response
            // body.
            requireView().findViewById<RelativeLayout>(R.id.layout_loading).visibility = View.VISIBLE
            var json = JSONObject()
            var headers = HashMap<String, String>()
            // A user with a token must already be saved, or this throws before any request is
            // built.
            var token = User.loadFromSharedPreferences()!!.token!!
            headers.put("x_usr_token", token)
            json.put("azioneId", action.azioneId)
            json.put("foto",stringBase64)
            val requestAction = CustomStringRequest(
                Request.Method.POST,
                EcoattiviAPI.REQUEST_CARICA_PHOTO_AZIONE,
                json.toString(),
                { responseUpload: String? ->
                    try {
                        // If the response body is null, the whole block is skipped and the loading
                        // overlay stays visible.
                        responseUpload?.also {
                            requireView().findViewById<RelativeLayout>(R.id.layout_loading).visibility = View.GONE
                            var gson = GsonBuilder().create()
                            val response = gson.fromJson<EcoattiviResponse>(
                                responseUpload,
                                EcoattiviResponse::class.java
                            )
                            // Result codes other than 0 to 4 match no branch and have no effect.
                            when (response.resultCode) {
                                0 -> {
                                    Toast.makeText(requireContext(), "Immagine caricata correttamente", Toast.LENGTH_SHORT).show()
                                    // last() throws if no fragment has this tag, and the empty
                                    // catch below then swallows it. In that case the result screen
                                    // is never opened, even though the toast has already shown.
                                    requireFragmentManager().fragments.filter { it.tag == "take_picture_list_fragment" }.last().let {
                                        (it as PhotoActionListFragment).loadPhotoList(User.loadFromSharedPreferences()!!.token!!)
                                    }
                                    // Passes the action's points on to PhotoResultFragment, which
                                    // reads them with getInt under the same key.
                                    val bundle = bundleOf("ecopoint" to action.punti)
                                    val resultFragment = PhotoResultFragment()
                                    resultFragment.arguments = bundle
                                    FragmentHelper.setFragmentToBackStack(
                                        resultFragment,
                                        requireActivity(),
                                        R.id.frame_container_view,
                                        "result_photo_fragment"
                                    )

                                    Log.debug(
                                        PhotoDetailFragment::class.java.name,
                                        response.resultCode.toString()
                                    )
                                }
                                // Codes 1 to 4 are only logged, so the user stays on this screen
                                // with the overlay hidden.
                                1, 2, 3, 4 -> {
                                    Log.debug(
                                        PhotoDetailFragment::class.java.name,
                                        response.resultCode.toString()
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {

                    }
                },
                { error: VolleyError? ->
                    view?.findViewById<RelativeLayout>(R.id.layout_loading)?.visibility = View.GONE

                }, headers
            )
            // The request is only queued here, and its callbacks run later. That is why the error
            // callback uses the nullable view.
            Oracle.getOracle().addToRequestQueue(requestAction)


        }

    }

    /**
     * Asks for CAMERA (request code 123) when it is missing but does not wait for the answer;
     * the result is false while the permission is missing.
     */
    fun checkPermissionCamera(context: Context?): Boolean {
        var value: Boolean = true
        // Below API 23 the permission is granted at install, so the method returns true without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    (context)!!,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                value = false
                // This cast requires the given context to be an Activity.
                ActivityCompat.requestPermissions(
                    (context) as Activity, arrayOf(
                        Manifest.permission.CAMERA
                    ), 123
                )
            }
        }
        return value
    }

    private fun takePicture() {
        // On a false result the toast below appears while the system dialog is still open, and the
        // user has to tap again after granting.
        if (checkPermissionCamera(requireContext())) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // If no app can handle the capture intent, the tap does nothing at all.
            if (cameraIntent.resolveActivity(requireActivity().packageManager) != null) {
                // Create the File where the photo should go
                var photoFile: File? = null
                try {
                    // If this throws, photoFile stays null and the camera is not launched.
                    photoFile = createImageFile()
                    mCurrentPhotoPath = (photoFile).absolutePath
                } catch (ex: IOException) {
                    Log.error(
                        PhotoDetailFragment::class.java.name,
                        ex.message,
                        ex.cause
                    )
                }
                if (photoFile != null) {
                    try {
                        // From API 23 the file is shared as a content URI under the authority
                        // packageName + ".provider", and earlier versions pass a plain file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            cameraIntent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                GenericProvider.getUriForFile(
                                    requireActivity(),
                                    requireContext().applicationContext.packageName + ".provider",
                                    photoFile
                                )
                            )
                            startActivityForResult(cameraIntent, this.IMAGE_SHOOT)
                        } else {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
                            startActivityForResult(cameraIntent, this.IMAGE_SHOOT)
                        }
                    } catch (e: Exception) {
                        Log.error(
                            PhotoDetailFragment::class.java.name,
                            e.message,
                            e.cause
                        )
                        Toast.makeText(
                            requireActivity(),
                            "Impossibile avviare la fotocamera",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

        } else {
            Toast.makeText(
                requireActivity(),
                "Non ci sono i permessi necessari per poter procedere , controlla",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The name is "JPEG_" plus the yyyyMMdd_HHmmss time plus "_". createTempFile then adds
        // generated digits and ".jpg", so two shots in the same second still get different files.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // getExternalFilesDir can return null, and createTempFile then falls back to the default
        // temporary directory.
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
        // The path is stored here so that onActivityResult can find the file, because the capture
        // intent does not return it.
        mCurrentPhotoPath = image.absolutePath
        return image
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture leaves mCurrentPhotoPath set and the empty temporary file in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.IMAGE_SHOOT) {
                mCurrentPhotoPath?.also {
                    // decodeFile yields null for an unreadable file; the gallery and preview step
                    // is then skipped.
                    val photoBitmap = BitmapFactory.decodeFile(it)
                    if (photoBitmap != null) {
                        addImageToGallery(it, requireContext(), photoBitmap)
                    }
                    // Clearing the path turns a later result with no new capture into a no-op.
                    mCurrentPhotoPath = null
                }
            }
        }
    }

    private fun addImageToGallery(filePath: String, context: Context, bitmap: Bitmap) {
        val contentResolver = context.contentResolver
        val values = ContentValues()
        // The name is the text after the last "/". For example, "/x/Pictures/JPEG_a_1.jpg" gives
        // "JPEG_a_1.jpg", and a path without "/" gives index 0 and is used whole.
        val nameFile = filePath.substring(filePath.lastIndexOf("/") + 1)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, nameFile)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(
            MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator +
                    "Municipium" + File.separator
        )
        // The returned URI receives the JPEG bytes below; this gallery entry plays no part in the upload.
        val galleryUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        try {
            requireView().findViewById<RoundedImageView>(R.id.img_foto).visibility = View.VISIBLE
            val bytes = ByteArrayOutputStream()
            // The decoded bitmap is re-compressed at quality 100, so the bytes sent differ from
            // the file the camera wrote.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            requireView().findViewById<RoundedImageView>(R.id.img_foto).setImageBitmap(bitmap)
            // The DEFAULT flag inserts line breaks into the encoded text.
            stringBase64=Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)
            bytes.flush()
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the JPEG
            // when the gallery write below runs.
            bytes.close()
            // The send button is enabled here, once stringBase64 has been filled.
            requireView().findViewById<Button>(R.id.btn_send).isEnabled = true
            requireView().findViewById<Button>(R.id.btn_send).setBackgroundResource(
                R.drawable.background_button_blue
            )
            // Written last, so a failed gallery write cannot keep the photo from being sent.
            galleryUri?.let { uri ->
                contentResolver.openOutputStream(uri)?.use { it.write(bytes.toByteArray()) }
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}

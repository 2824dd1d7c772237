/*
 * Shows a menu of eco-action cards and puts a counter badge on the mission, quiz and photo cards
 * from the user's current situation on the server. onCreateView inflates the layout with the top
 * bar hidden. onStart reads the "code" and "x_usr_token" arguments and wires each card to its
 * screen, shown in frame_container_view on the back stack, or to the QR dialog. It then posts the
 * situation request. The fragment expects both arguments from its creator, as
 * DashboardEcoattiviFragment supplies them.
 */
package com.zalrator.ecoattivi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.SituazioneUtente
import com.zalrator.ecoattivi.mission.MissionListFragment
import com.zalrator.ecoattivi.photo.PhotoActionListFragment
import com.zalrator.ecoattivi.qrcode.QrCodeEcoattiviScannerFragment
import com.zalrator.ecoattivi.quiz.QuizListFragment
import com.zalrator.ecoattivi.share.ShareFriendEcoattiviFragment
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.dialog.BackgroundPositionPolityDialog
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log
import org.json.JSONObject

class ActionListFragment : Fragment(){
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_action_get_ecopoint_layout,container,false)
        FragmentHelper.setVisibileTopBar(view, this.activity, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Arguments are read again on every onStart, and the share listener below captures this
        // value.
        var code: String? = requireArguments().getString("code")
        // With the "" default, a missing key gives an empty token instead of null, and the request
        // is still sent with that empty header.
        var token = requireArguments().getString("x_usr_token","")

        // setOnClickListener replaces any earlier listener, so repeated onStart calls do not stack
        // handlers.
        requireView().findViewById<MaterialCardView>(R.id.material_quiz).setOnClickListener {
            val quizListFragment = QuizListFragment()
            FragmentHelper.setFragmentToBackStack(quizListFragment,requireActivity(),R.id.frame_container_view,"quiz_list_fragment")
        }

        requireView().findViewById<MaterialCardView>(R.id.material_mission).setOnClickListener {
            val misionListFragment = MissionListFragment()
            FragmentHelper.setFragmentToBackStack(misionListFragment,requireActivity(),R.id.frame_container_view,"mission_list_fragment")
        }

        // The scanner is not pushed directly. BackgroundPositionPolityDialog gets the scanner's
        // class name under "fragment" with authEnabled true, and is shown under that same class
        // name as its tag.
        requireView().findViewById<MaterialCardView>(R.id.materia_scan_qr).setOnClickListener {
            var dialog = BackgroundPositionPolityDialog()
            var bundle = Bundle()
            bundle.putBoolean("authEnabled",true)
            bundle.putString("fragment", QrCodeEcoattiviScannerFragment::class.java.name)
            dialog.arguments = bundle
            dialog.show(requireFragmentManager(), QrCodeEcoattiviScannerFragment::class.java.name)
        }

        requireView().findViewById<MaterialCardView>(R.id.materia_take_picture).setOnClickListener {
            val takePictureActionListFragment = PhotoActionListFragment()
            FragmentHelper.setFragmentToBackStack(takePictureActionListFragment,requireActivity(),R.id.frame_container_view,"take_picture_list_fragment")
        }

        requireView().findViewById<MaterialCardView>(R.id.material_share_friend).setOnClickListener {
            // Share opens only with a non-empty friend code, which is passed on under "code".
            if(code != ""){
                val shareFriendFragment = ShareFriendEcoattiviFragment()
                shareFriendFragment.arguments = bundleOf("code" to code)
                FragmentHelper.setFragmentToBackStack(shareFriendFragment,requireActivity(),R.id.frame_container_view,"share_friend_fragment")
            }

        }

        // Sent on every onStart, so the badges refresh each time the fragment starts again.
        getSituazioneUtente(token!!)

    }

    /**
     * Posts an empty JSON object with the token only in the x_usr_token header, then parses the
     * reply into SituazioneUtente with Gson.
     */
    private fun getSituazioneUtente(x_usr_token:String){
        val body = JSONObject()
        val headers = HashMap<String, String>()
        headers["x_usr_token"] = x_usr_token
        val gs: Gson = GsonBuilder().create()
        var request: CustomStringRequest = CustomStringRequest(
            Request.Method.POST, EcoattiviAPI.REQUEST_SITUAZIONE_UTENTE, body.toString(),
            Response.Listener { response ->
                if(response != null && view != null){
                    // The badges are left alone if the response arrives after the view is
                    // destroyed.
                    var user: SituazioneUtente = gs.fromJson(response, SituazioneUtente::class.java)
                    // A badge is only ever made visible here and never hidden, so a count that
                    // drops to zero leaves an earlier badge showing on the same view.
                    if(user.missioniDaFare > 0){
                        requireView().findViewById<RelativeLayout>(R.id.ic_notification_mission).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.txt_notification_mission).text = user.missioniDaFare.toString()
                    }

                    if(user.quizDaFare > 0){
                        requireView().findViewById<RelativeLayout>(R.id.ic_notification_quiz).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.txt_notification_quiz).text = user.quizDaFare.toString()
                    }

                    // Visibility and the number shown both count only the actions with
                    // eseguita == false.
                    if(user.azioni.count { x -> x.eseguita == false } > 0){
                        // For example, actions with eseguita false, true, false give a badge
                        // showing 2.
                        requireView().findViewById<RelativeLayout>(R.id.ic_notification_foto).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.txt_notification_foto).text = user.azioni.filter {
                            x -> x.eseguita == false
                        }.size.toString()
                    }
                }

            },
            Response.ErrorListener{ error ->
                Log.debug("LOGIN_USERNAME_PASSWRORD", error.toString());
            }, headers)
        // IMMEDIATE lets Volley take this request ahead of lower-priority requests waiting in the
        // same queue.
        request.priority= Request.Priority.IMMEDIATE
        Oracle.getOracle().addToRequestQueue(request)
    }
}

/*
 * Builds the eco-actions home screen. It greets the user, shows an unread-message badge and a
 * horizontal list of action cards with pending counts, and offers links to rankings, prizes, map,
 * messages, terms and privacy. onStart sets the list's layout manager and wires the fixed links.
 * onStart and onResume both call getSituazioneUtente. Its response listener stores the friend code
 * and counts in fields, rebuilds the card list through loadEcoattiviMenu and attaches a new
 * adapter that routes clicks by tag. These fields are shared between the response and the click
 * listeners, so "see all" and share do nothing until a response has set code.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zalrator.app.Oracle
import com.zalrator.data.ecoattivi.Action
import com.zalrator.data.ecoattivi.SituazioneUtente
import com.zalrator.data.user.User
import com.zalrator.ecoattivi.adapter.EcoattiviActionAdapter
import com.zalrator.ecoattivi.classifiche.EcoattiviRankingFragment
import com.zalrator.ecoattivi.ecopunti.EcomappaContainerFragment
import com.zalrator.ecoattivi.messages.MessageListFragment
import com.zalrator.ecoattivi.mission.MissionListFragment
import com.zalrator.ecoattivi.photo.PhotoActionListFragment
import com.zalrator.ecoattivi.premi.ListaConcorsiEcoattiviFragment
import com.zalrator.ecoattivi.qrcode.QrCodeEcoattiviScannerFragment
import com.zalrator.ecoattivi.quiz.QuizListFragment
import com.zalrator.ecoattivi.share.ShareFriendEcoattiviFragment
import com.zalrator.ecoattivi.webpage_info.WebViewInfoEcoattivi
import com.zalrator.municipium.R
import com.zalrator.network.apis.EcoattiviAPI
import com.zalrator.network.requests.CustomStringRequest
import com.zalrator.utils.dialog.BackgroundPositionPolityDialog
import com.zalrator.utils.enums.EcoattiviWebPageEnum
import com.zalrator.utils.helpers.FragmentHelper
import com.zalrator.utils.logger.Log
import org.json.JSONObject

class DashboardEcoattiviFragment : Fragment(){
    /**
     * The three counters hold the last response's values. loadEcoattiviMenu reads them, so they
     * must be set before it is called, as the response listener does.
     */
    var numberOfMission = 0
    var numberOfQuiz = 0
    var numberOfPhoto = 0
    /**
     * Stays empty until a response arrives, and it gates both the see-all link and the share card.
     */
    var code = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dashboard_ecoattivi_layout,container,false)
        FragmentHelper.setVisibileTopBar(view, this.activity, true)
        return view
    }

    override fun onStart() {
        super.onStart()

        // When no user is stored, no request is sent and code stays empty, so the see-all link
        // below does nothing.
        var user = User.loadFromSharedPreferences()

        // Only the layout manager is set here; the adapter is attached later, when a response has
        // produced the counts.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_action_ecoattivi).layoutManager  = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        if (user != null) {
            var token = user.token
            getSituazioneUtente(token!!)
        }

        // The terms link and the privacy link open the same WebViewInfoEcoattivi and differ only
        // in the enum name passed under "param".
        requireView().findViewById<TextView>(R.id.txt_info).setOnClickListener {

            var ecoattiviWebView = WebViewInfoEcoattivi()
            ecoattiviWebView.arguments = bundleOf(
                "param" to EcoattiviWebPageEnum.TERMINI.name
            )

            FragmentHelper.setFragmentToBackStack(
                ecoattiviWebView,
                requireActivity(),
                R.id.frame_container_view,
                "web_view_ecoattivi_fragment"
            )

        }

        requireView().findViewById<TextView>(R.id.txt_info_privacy).setOnClickListener {
            var ecoattiviWebView = WebViewInfoEcoattivi()
            ecoattiviWebView.arguments = bundleOf(
                "param" to EcoattiviWebPageEnum.PRIVACY.name
            )

            FragmentHelper.setFragmentToBackStack(
                ecoattiviWebView,
                requireActivity(),
                R.id.frame_container_view,
                "web_view_ecoattivi_fragment"
            )

        }

        // card_concorsi opens the ranking screen and card_premi opens
        // ListaConcorsiEcoattiviFragment, and both use the back-stack tag
        // "lista_concorsi_fragment".
        requireView().findViewById<MaterialCardView>(R.id.card_concorsi).setOnClickListener {
            var classificaFragment =EcoattiviRankingFragment()
            FragmentHelper.setFragmentToBackStack(classificaFragment,requireActivity(),R.id.frame_container_view,"lista_concorsi_fragment")
        }

        requireView().findViewById<MaterialCardView>(R.id.card_premi).setOnClickListener {
            var premiFragment = ListaConcorsiEcoattiviFragment()
            FragmentHelper.setFragmentToBackStack(premiFragment,requireActivity(),R.id.frame_container_view,"lista_concorsi_fragment")
        }

        requireView().findViewById<MaterialCardView>(R.id.card_ecomappa).setOnClickListener {
            var ecoMappaFragment = EcomappaContainerFragment()
            FragmentHelper.setFragmentToBackStack(ecoMappaFragment,requireActivity(),R.id.frame_container_view,"ecomappa_container_fragment")
        }

        requireView().findViewById<MaterialCardView>(R.id.card_messaggi).setOnClickListener {
            var messagesFragment = MessageListFragment()
            FragmentHelper.setFragmentToBackStack(messagesFragment,requireActivity(),R.id.frame_container_view,"message_list_fragment")
        }

        requireView().findViewById<TextView>(R.id.txt_see_all).setOnClickListener {
            if(code != ""){
                var actionListFragment = ActionListFragment()
                actionListFragment.arguments = bundleOf(
                    "code" to code,
                    "x_usr_token" to user!!.token
                )
                // ActionListFragment is added on top of the dashboard in the same container, not
                // shown through FragmentHelper. It is recorded on the back stack with a null name
                // and receives the friend code and the stored token.
                requireFragmentManager()
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.frame_container_view, actionListFragment, "action_list_fragment")
                    .commit()
            }
        }
    }

    /**
     * onResume also follows every onStart, so a normal start sends the situation request twice,
     * and returning to this screen sends it again.
     */
    override fun onResume() {
        super.onResume()
        // Like onStart, this sends no request when no user is stored.
        var user = User.loadFromSharedPreferences() ?: return
        val token =  user.token
        getSituazioneUtente(token!!)
    }

    /**
     * Returns the five cards in a fixed order, and their tags must match the branches of the click
     * handler. QR and share always show 0. For example, numberOfQuiz 2 gives the Quiz card a count
     * of 2.
     */
    private fun loadEcoattiviMenu(): ArrayList<Action>{
        return arrayListOf<Action>(
            Action("Quiz",R.drawable.quiz_image,"quiz",numberOfQuiz),
            Action("QR Code",R.drawable.qrcode_illustration,"qr",0),
            Action("Missioni",R.drawable.mission_illustration,"missioni",numberOfMission),
            Action("Foto",R.drawable.foto_illustration,"foto",numberOfPhoto),
            Action("Invita un amico",R.drawable.share_friend, "share",0),
        )
    }

    /**
     * Posts an empty JSON body with the token in the x_usr_token header. The listener does nothing
     * when the view is already gone, since view is checked before any view lookup.
     */
    fun getSituazioneUtente(x_usr_token:String){
        val body = JSONObject()
        val headers = HashMap<String, String>()
        headers["x_usr_token"] = x_usr_token
        val gs: Gson = GsonBuilder().create()
        var request: CustomStringRequest = CustomStringRequest(
            Request.Method.POST, EcoattiviAPI.REQUEST_SITUAZIONE_UTENTE, body.toString(),
            Response.Listener { response ->
                if(response != null && view != null){
                    var user: SituazioneUtente = gs.fromJson(response, SituazioneUtente::class.java)
                    // Stored first, so see-all and share work once this response has been parsed.
                    code = user.codiceAmico
                    requireView().findViewById<TextView>(R.id.txt_hello_user).text = "Ciao "+user.email+"!"
                    numberOfMission = user.missioniDaFare
                    numberOfQuiz = user.quizDaFare

                    // Unlike the other counts, this badge is also hidden again when there are no
                    // unread messages.
                    if(user.msgNonLetti > 0){
                        requireView().findViewById<RelativeLayout>(R.id.ic_message).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.txt_n_message).text = user.msgNonLetti.toString()
                    }else{
                        requireView().findViewById<RelativeLayout>(R.id.ic_message).visibility = View.GONE
                    }


                    // Counts only actions not yet done: eseguita false, false, true gives 2
                    // photos.
                    numberOfPhoto = user.azioni.filter {
                        x -> x.eseguita == false
                    }.size

                    // Runs after all three counters are set. Each response attaches a new adapter,
                    // replacing the previous list and its click handler.
                    val listAction = loadEcoattiviMenu()
                    val action_adapter = EcoattiviActionAdapter(listAction,requireContext())
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_action_ecoattivi).adapter = action_adapter

                    // Tags with no branch do nothing. The "question" branch is empty, and no card
                    // from loadEcoattiviMenu carries that tag.
                    action_adapter.onItemClick = {
                        when(it.tag){
                            "missioni" -> {
                                val misionListFragment = MissionListFragment()
                                FragmentHelper.setFragmentToBackStack(misionListFragment,requireActivity(),R.id.frame_container_view,"mission_list_fragment")
                            }
                            "qr" -> {
                                var dialog = BackgroundPositionPolityDialog()
                                var bundle = Bundle()
                                bundle.putBoolean("authEnabled",true)
                                bundle.putString("fragment", QrCodeEcoattiviScannerFragment::class.java.name)
                                dialog.arguments = bundle
                                dialog.show(requireFragmentManager(), QrCodeEcoattiviScannerFragment::class.java.name)
                            }
                            "question" -> {
                            }
                            "quiz" -> {
                                val quizListFragment = QuizListFragment()
                                FragmentHelper.setFragmentToBackStack(quizListFragment,requireActivity(),R.id.frame_container_view,"quiz_list_fragment")
                            }
                            "foto" -> {
                                val takePictureActionListFragment = PhotoActionListFragment()
                                FragmentHelper.setFragmentToBackStack(takePictureActionListFragment,requireActivity(),R.id.frame_container_view,"take_picture_list_fragment")
                            }
                            "share" -> {
                                // The code comes from the same response that built this handler,
                                // so this check only fails when the server sent an empty code.
                                if(code != ""){
                                    val shareFriendFragment = ShareFriendEcoattiviFragment()
                                    shareFriendFragment.arguments = bundleOf("code" to code)
                                    FragmentHelper.setFragmentToBackStack(shareFriendFragment,requireActivity(),R.id.frame_container_view,"share_friend_fragment")
                                }
                            }
                        }
                    }
                }
            },
            Response.ErrorListener{ error ->
                Log.debug("LOGIN_USERNAME_PASSWRORD", error.toString());
            }, headers)
        // IMMEDIATE lets Volley take this request ahead of lower-priority requests in the shared
        // queue.
        request.priority= Request.Priority.IMMEDIATE
        Oracle.getOracle().addToRequestQueue(request)
    }

}

/*
 * Matches two players through the Firestore "games" collection and relays their turns. findGame
 * looks for one ready game of the current ENGINE_VERSION; if there is none, createNewGame stores a
 * new Game and this side becomes its owner, otherwise connectToGame takes the second-player slot
 * in a transaction. Both paths then call setupGameListener, which watches the game document and
 * turns its changes into TransportListener callbacks for an opponent joining, leaving or making a
 * turn. makeTurn appends local turns to the same array. leaveGame stops watching, releases or
 * deletes the game and drops the database references, which setupConnection recreates.
 */
package org.zalnovio.boardgameutils.transports;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.zalnovio.boardgameutils.models.Game;
import org.zalnovio.boardgameutils.models.Player;
import org.zalnovio.fillerclassic.FieldController;
import org.zalnovio.fillerclassic.GameConsts;
import org.zalnovio.xbalib.AppUtils;

public class NetworkTransport extends Transport {
    private final String mGameCollectionName = "games";
    private String mUsersCollectionName = "users";
    private FirebaseFirestore mDb;
    private CollectionReference mGameCollection;
    private Game mCurrentGame;
    private String mCurrentGameId;
    /**
     * makeTurn rewrites the running state when the turn count is a multiple of this value, then
     * adds 10, so the writes come at 5, 15, 25, 35 turns; it checks only on local turns, so a
     * multiple reached by an opponent's turn is skipped. findGame resets it to 5.
     */
    private int mDivider = 5;
    /**
     * Registration returned by setupGameListener, removed in leaveGame.
     */
    private ListenerRegistration mUpdatesListener = null;

    public NetworkTransport(TransportListener listener) {
        super(listener);
        mDb = FirebaseFirestore.getInstance();
        mGameCollection = mDb.collection(mGameCollectionName);
    }

    private void connectToGame(final Player aPlayer, final QueryDocumentSnapshot aDocumentGame) {
        if(mListener == null) { return; }
        setupConnection();
        final DocumentReference gameReference = mGameCollection.document(aDocumentGame.getId());
        // In a transaction, so that of two players who found the same game only one joins it.
        mDb.runTransaction(new Transaction.Function<Void>() {
                    @Override
                    public Void apply(Transaction aTransaction) throws FirebaseFirestoreException {
                        // Throwing ABORTED rolls the transaction back, and the failure listener
                        // below then reports onGameError.
                        if(aTransaction.get(gameReference).get(Game.FIELD_SECOND_PLAYER) != null) {
                            throw new FirebaseFirestoreException("The game has its second player", FirebaseFirestoreException.Code.ABORTED);
                        }
                        aTransaction.update(gameReference, Game.FIELD_SECOND_PLAYER, aPlayer);
                        return null;
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Must come first, because it stores the id in mCurrentGameId, which the
                        // state update below uses.
                        setupGameListener(aDocumentGame.getId());
                        // leaveGame may have run while the transaction was pending; leaving again
                        // clears the second-player slot just taken.
                        if(mListener == null) { leaveGame(); return; }
                        mGameCollection.document(mCurrentGameId).update(Game.FIELD_STATE, Game.STATE_RUNNING);
                        // The snapshot was read before joining, so its second player is still null
                        // and is filled in locally.
                        mCurrentGame = aDocumentGame.toObject(Game.class);
                        mCurrentGame.secondPlayer = aPlayer;
                        mListener.onGameFound(mCurrentGame);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        AppUtils.log("Error updating document", e);
                        if(mListener == null) { leaveGame(); }
                        else { mListener.onGameError(); }
                    }
                });
    }

    /**
     * Copies the local field's cell colors, row by row, into a new game document and becomes its
     * owner.
     */
    private void createNewGame(final Player aPlayer, final FieldController aFieldController, final int aTimeLimit, final int aFogDistance) {
        if(mListener == null) { return; }
        // 750 is only the starting capacity; the list grows if the field has more cells.
        ArrayList<Integer> colors = new ArrayList<>(750);
        for (int i = 0; i < GameConsts.FIELD_HEIGHT; i++) {
            for (int j = 0; j < GameConsts.FIELD_WIDTH; j++) {
                colors.add(aFieldController.cellColor(i, j));
            }
        }
        final Game newGame = new Game(aPlayer, GameConsts.FIELD_WIDTH, GameConsts.FIELD_HEIGHT, colors, aTimeLimit, aFogDistance);
        // Set before the document is written so that the snapshot listener handles its events as
        // the owner.
        mIsGameOwner = true;
        setupConnection();
        mGameCollection.add(newGame)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference aDocumentReference) {
                        setupGameListener(aDocumentReference.getId());
                        mCurrentGame = newGame;
                        if(mListener == null) { leaveGame(); }
                        else { mListener.onGameCreated(mCurrentGame); }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        AppUtils.log("Error adding document", e);
                        if(mListener == null) { leaveGame(); }
                        else { mListener.onGameError(); }
                    }
                });
    }

    private void setupConnection() {
        if(mDb == null) {
            mDb = FirebaseFirestore.getInstance();
        }
        if(mGameCollection == null) {
            mGameCollection = mDb.collection(mGameCollectionName);
        }
    }

    /**
     * Stores the game id and watches that document; each snapshot produces at most one callback.
     */
    private void setupGameListener(String aGameId) {
        mCurrentGameId = aGameId;
        setupConnection();
        if(mListener == null) {
            leaveGame();
            return;
        }
        mUpdatesListener = mDb.collection(mGameCollectionName)
                .document(aGameId)
                .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(DocumentSnapshot aDocumentSnapshot, FirebaseFirestoreException e) {
                        // Listen errors are only logged and the listener is not told.
                        if (e != null) {
                            AppUtils.log("Listen failed.", e);
                            return;
                        }
                        // A deleted game produces a missing snapshot and no callback.
                        if (aDocumentSnapshot == null || !aDocumentSnapshot.exists()) { return; }
                        Map<String, Object> data = aDocumentSnapshot.getData();
                        // The owner compares the stored second player with its local copy: null to
                        // set means the opponent joined, set to null means they left; either case
                        // ends the event without checking turns.
                        if(mIsGameOwner) {
                            if (mCurrentGame.secondPlayer == null && data.get(Game.FIELD_SECOND_PLAYER) != null) {
                                final Game game = aDocumentSnapshot.toObject(Game.class);
                                mCurrentGame.secondPlayer = game.secondPlayer;
                                mListener.onOpponentJoined(mCurrentGame.secondPlayer);
                                return;
                            } else if (mCurrentGame.secondPlayer != null && data.get(Game.FIELD_SECOND_PLAYER) == null) {
                                mListener.onOpponentLeftGame();
                                return;
                            }
                        } else if(data.get(Game.FIELD_FIRST_PLAYER) == null) {
                            mListener.onOpponentLeftGame();
                            return;
                        }
                        // A snapshot with more turns than the local list passes only its last turn
                        // on as the opponent's; local turns were already added by makeTurn, so
                        // they never look new.
                        ArrayList<HashMap<String, Object>> tempTurns = (ArrayList)data.get(Game.FIELD_TURNS);
                        int tempSize = tempTurns.size();
                        if (mCurrentGame.turns.size() < tempSize) {
                            HashMap<String, Object> turn = tempTurns.get(tempSize - 1);
                            mCurrentGame.turns.add(turn);
                            mListener.onOpponentMadeTurn(turn);
                        }
                    }
                });
    }

    @Override
    public void cleanGame() {
        // The cell colors are removed and the state rewritten as two separate updates.
        mGameCollection.document(mCurrentGameId).update(Game.FIELD_CELLS, null);
        mGameCollection.document(mCurrentGameId).update(Game.FIELD_STATE, Game.STATE_RUNNING);
    }

    @Override
    public void findGame(final Player aPlayer, final FieldController aFieldController, final int aTimeLimit, final int aFogDistance) {
        super.findGame(aPlayer, aFieldController, aTimeLimit, aFogDistance);
        // Cleared here, and set again only if createNewGame runs.
        mIsGameOwner = false;
        mDivider = 5;
        // At most one ready game of the current engine version is read.
        mGameCollection.whereEqualTo(Game.FIELD_VERSION, Game.ENGINE_VERSION).whereEqualTo(Game.FIELD_STATE, Game.STATE_READY).limit(1L).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        // A failed query is only logged here; the failure listener below reports
                        // it through onGameError.
                        if(!task.isSuccessful()) {
                            AppUtils.log("Error getting documents: ", task.getException());
                            return;
                        }
                        if(task.getResult().size() == 0) {
                            createNewGame(aPlayer, aFieldController, aTimeLimit, aFogDistance);
                            return;
                        }
                        // Only the first document is used.
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            connectToGame(aPlayer, document);
                            break;
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        AppUtils.log("Error adding document", e);
                        if(mListener != null) { mListener.onGameError(); }
                    }
                });
    }

    @Override
    public void leaveGame() {
        super.leaveGame();
        // Cleared first, so pending callbacks above see no listener and call leaveGame instead of
        // reporting.
        mListener = null;
        if(mUpdatesListener != null) {
            mUpdatesListener.remove();
        }
        if(mCurrentGameId != null) {
            // A joining player frees the second slot, which the owner's snapshot listener reports
            // as the opponent leaving.
            if(!mIsGameOwner) {
                mGameCollection.document(mCurrentGameId).update(Game.FIELD_SECOND_PLAYER, null);
            } else {
                // The owner marks the game finished and clears firstPlayer so the joiner's
                // listener sees it leave, then deletes the document.
                mGameCollection.document(mCurrentGameId).update(Game.FIELD_STATE, Game.STATE_FINISHED);
                mGameCollection.document(mCurrentGameId).update(Game.FIELD_FIRST_PLAYER, null);
                mGameCollection.document(mCurrentGameId).delete();
            }
        }
        // setupConnection recreates the database and collection references where it is called.
        mCurrentGameId = null;
        mGameCollection = null;
        mDb = null;
    }

    @Override
    public void makeTurn(HashMap<String, Object> aTurn) {
        // "tn" is the count before adding, so the first turn gets 0; it also makes each map
        // distinct, which arrayUnion needs because it skips elements already equal to a stored
        // one.
        aTurn.put("tn", mCurrentGame.turns.size());
        mCurrentGame.turns.add(aTurn);
        mGameCollection.document(mCurrentGameId).update(Game.FIELD_TURNS, FieldValue.arrayUnion(aTurn));
        if(mCurrentGame.turns.size() % mDivider == 0) {
            mDivider += 10;
            mGameCollection.document(mCurrentGameId).update(Game.FIELD_STATE, Game.STATE_RUNNING);
        }
    }

    @Override
    public void updateStat(int aWinner) {
        // The owner is always firstPlayer and the joining side secondPlayer.
        Player currentPlayer, opponentPlayer;
        if(mIsGameOwner) {
            currentPlayer = mCurrentGame.firstPlayer;
            opponentPlayer = mCurrentGame.secondPlayer;
        } else {
            currentPlayer = mCurrentGame.secondPlayer;
            opponentPlayer = mCurrentGame.firstPlayer;
        }
        // Only the local player's rating and stats change, using the opponent's current rating.
        currentPlayer.updateStat(aWinner, opponentPlayer);
        // Needed because leaveGame may already have cleared mDb.
        setupConnection();
        // Overwrites this player's whole document in "users" with the updated profile.
        mDb.collection(mUsersCollectionName).document(currentPlayer.id).set(currentPlayer);
    }
}

/*
 * Builds typed request objects for a client-scoped REST-style API, where each request is an
 * AssetMgrClient subclass bound to one path. Callers walk a chain of node objects: endpoints()
 * gives the top-level container, each of its methods gives a resource node, and each node method
 * builds one request. All of these are non-static inner classes, so every request constructor
 * reads the single Context held by the enclosing ClientApi. Paths are made with MessageFormat from
 * a client id and, for get requests, a numeric id. No node or request is cached, and nothing here
 * keeps state beyond the stored Context.
 */
package api.client;

import android.content.Context;

import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.ascus.vo.Ascus;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asfld.vo.Asfld;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.asmtl.vo.Asmtl;
import info.lanletec.dbutils.asprs.vo.Asprs;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import info.lanletec.dbutils.asvnd.vo.Asvnd;
import info.lanletec.dbutils.syaud.vo.Syaud;
import info.lanletec.dbutils.synot.vo.Synot;

import java.text.MessageFormat;

/**
 * Entry point whose only state is the Context; every node and request built through it shares that
 * one Context through the implicit outer reference of its inner classes.
 */
public final class ClientApi {
    /**
     * Read by every request constructor below as the first super argument; it is final, so all
     * requests from one ClientApi see the same Context.
     */
    private final Context context;

    /**
     * Asset Manager API client
     *
     * @param context application context for generating endpoints
     */
    public ClientApi(Context context) {
        // The reference is stored as given, with no null check here, so a null Context would only
        // reach AssetMgrClient later when a request is built.
        this.context = context;
    }

    /**
     * Returns a new, stateless container on each call, so holding on to one or calling this again
     * gives the same behaviour.
     */
    public final ClientEndpoints endpoints() { return new ClientEndpoints(); }

    /**
     * Container for all top level endpoint nodes
     */
    public final class ClientEndpoints {
        /**
         * Each accessor here returns a fresh node with no fields; the node only carries the hidden
         * outer references needed to reach context.
         */
        public final AssetEndpoints assets() { return new AssetEndpoints(); }
        public final AuditEndpoints audits() { return new AuditEndpoints(); }
        public final CategoryEndpoints categories() { return new CategoryEndpoints(); }
        /**
         * Customers have only a list request, so this node exposes a single method.
         */
        public final CustomerEndpoints customers() { return new CustomerEndpoints(); }
        public final FieldEndpoints fields() { return new FieldEndpoints(); }
        public final ListEndpoints lists() { return new ListEndpoints(); }
        public final LocationEndpoints locations() { return new LocationEndpoints(); }
        /**
         * The path segment for this node is the singular "maintenance", not a plural like the
         * other resources.
         */
        public final MaintenanceEndpoints maintenance() { return new MaintenanceEndpoints(); }
        public final NotificationEndpoints notifications() { return new NotificationEndpoints(); }
        /**
         * Personnel, like customers and suppliers, has only a list request.
         */
        public final PersonnelEndpoints personnel() { return new PersonnelEndpoints(); }
        public final StatusEndpoints statuses() { return new StatusEndpoints(); }
        /**
         * Suppliers map to the "suppliers" path segment but are typed on Asvnd.
         */
        public final SupplierEndpoints suppliers() { return new SupplierEndpoints(); }

        /**
         * Nodes for Asset endpoints
         */
        public final class AssetEndpoints {
            /**
             * The path holds only the client id, so the same delete path is used for every asset
             * of a client; whatever picks the record is not set here.
             */
            public final AssetDeleteRequest delete(String clientId) {
                return new AssetDeleteRequest(clientId);
            }

            /**
             * The returned node builds paths under "assets/events" and types them on Soldevia
             * instead of Pelvazo.
             */
            public final AssetEventEndpoints events() { return new AssetEventEndpoints(); }

            /**
             * The public order is (id, clientId) but the constructor takes (clientId, id); the
             * swap happens here, so callers must pass the numeric id first.
             */
            public final AssetGetRequest get(int id, String clientId) {
                return new AssetGetRequest(clientId, id);
            }

            /**
             * Example: insert("c1") yields a request on "clients/c1/assets/insert".
             */
            public final AssetInsertRequest insert(String clientId) {
                return new AssetInsertRequest(clientId);
            }

            /**
             * Example: list("c1") yields a request on "clients/c1/assets/list".
             */
            public final AssetListRequest list(String clientId) {
                return new AssetListRequest(clientId);
            }

            /**
             * The returned node builds paths under "assets/media", typed on Asmda.
             */
            public final AssetMediaEndpoints media() { return new AssetMediaEndpoints(); }

            /**
             * Example: move("c1") yields a request on "clients/c1/assets/move".
             */
            public final AssetMoveRequest move(String clientId) {
                return new AssetMoveRequest(clientId);
            }

            /**
             * Example: update("c1") yields a request on "clients/c1/assets/update".
             */
            public final AssetUpdateRequest update(String clientId) {
                return new AssetUpdateRequest(clientId);
            }

            /**
             * The path segment is hyphenated, so updateGlobal("c1") yields
             * "clients/c1/assets/update-global".
             */
            public final AssetUpdateGlobalRequest updateGlobal(String clientId) {
                return new AssetUpdateGlobalRequest(clientId);
            }

            /**
             * All asset requests are typed on Pelvazo. The third constructor argument is always null
             * in this file.
             */
            public final class AssetDeleteRequest extends AssetMgrClient<Pelvazo> {
                /**
                 * clientId is a String argument, so MessageFormat inserts it as given; "c1" gives
                 * "clients/c1/assets/delete", and a null clientId gives the text "null" in the
                 * path.
                 */
                protected AssetDeleteRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/assets/delete", clientId), null);
                }
            }

            /**
             * Only the get requests put a second value, the record id, into the path between the
             * resource segment and the action word.
             */
            public final class AssetGetRequest extends AssetMgrClient<Pelvazo> {
                protected AssetGetRequest(String clientId, int pelvazoId) {
                    // The int id is passed as plain decimal text, so id 1234 becomes
                    // "clients/c1/assets/1234/get" under any locale, and -5 gives "-5".
                    super(context, MessageFormat.format("clients/{0}/assets/{1}/get", clientId, String.valueOf(pelvazoId)), null);
                }
            }

            /**
             * Because the constructor is protected, code outside api.client gets this request only
             * through AssetEndpoints.insert.
             */
            public final class AssetInsertRequest extends AssetMgrClient<Pelvazo> {
                protected AssetInsertRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/assets/insert", clientId), null);
                }
            }

            /**
             * Typed on Pelvazo like the other asset requests, so a list call is parameterised on
             * the same record type as a single get.
             */
            public final class AssetListRequest extends AssetMgrClient<Pelvazo> {
                protected AssetListRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/assets/list", clientId), null);
                }
            }

            /**
             * Move has no counterpart in the other resource nodes; its path is
             * "clients/{clientId}/assets/move".
             */
            public final class AssetMoveRequest extends AssetMgrClient<Pelvazo> {
                protected AssetMoveRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/assets/move", clientId), null);
                }
            }

            /**
             * Plain update and update-global are separate requests with separate paths that share
             * the same Pelvazo type.
             */
            public final class AssetUpdateRequest extends AssetMgrClient<Pelvazo> {
                protected AssetUpdateRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/assets/update", clientId), null);
                }
            }

            /**
             * The hyphen is part of the literal pattern, so it reaches the path unchanged.
             */
            public final class AssetUpdateGlobalRequest extends AssetMgrClient<Pelvazo> {
                protected AssetUpdateGlobalRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/assets/update-global", clientId), null);
                }
            }

            /**
             * Nodes for Asset Event endpoints
             */
            public final class AssetEventEndpoints {
                /**
                 * Asset event requests live under the assets path and are typed on Soldevia.
                 */
                public final AssetEventInsertRequest insert(String clientId) {
                    return new AssetEventInsertRequest(clientId);
                }

                /**
                 * Example: list("c1") yields "clients/c1/assets/events/list".
                 */
                public final AssetEventListRequest list(String clientId) {
                    return new AssetEventListRequest(clientId);
                }

                /**
                 * Events have insert, list and update but no get or delete.
                 */
                public final AssetEventUpdateRequest update(String clientId) {
                    return new AssetEventUpdateRequest(clientId);
                }

                /**
                 * Built from AssetEventEndpoints, which itself needs an AssetEndpoints outer
                 * instance, so context is reached through three outer levels.
                 */
                public final class AssetEventInsertRequest extends AssetMgrClient<Soldevia> {
                    protected AssetEventInsertRequest(String clientId) {
                        super(context, MessageFormat.format("clients/{0}/assets/events/insert", clientId), null);
                    }
                }

                /**
                 * Same pattern as the asset list request, with "events" added as a path segment.
                 */
                public final class AssetEventListRequest extends AssetMgrClient<Soldevia> {
                    protected AssetEventListRequest(String clientId) {
                        super(context, MessageFormat.format("clients/{0}/assets/events/list", clientId), null);
                    }
                }

                /**
                 * Example: update("c1") yields "clients/c1/assets/events/update".
                 */
                public final class AssetEventUpdateRequest extends AssetMgrClient<Soldevia> {
                    protected AssetEventUpdateRequest(String clientId) {
                        super(context, MessageFormat.format("clients/{0}/assets/events/update", clientId), null);
                    }
                }
            }

            /**
             * Nodes for Asset History endpoints
             */
            public final class AssetHistoryEndpoints {
                /**
                 * Builds the one history request, on "clients/{clientId}/assets/history/list".
                 */
                public final AssetHistoryListRequest list(String clientId) {
                    return new AssetHistoryListRequest(clientId);
                }

                /**
                 * Typed on Syaud, unlike the other asset-path requests, which use Pelvazo,
                 * Soldevia or Asmda.
                 */
                public final class AssetHistoryListRequest extends AssetMgrClient<Syaud> {
                    protected AssetHistoryListRequest(String clientId) {
                        super(context, MessageFormat.format("clients/{0}/assets/history/list", clientId), null);
                    }
                }
            }

            /**
             * Nodes for Asset Media endpoints
             */
            public final class AssetMediaEndpoints {
                /**
                 * Example: delete("c1") yields "clients/c1/assets/media/delete"; no media id is in
                 * the path.
                 */
                public final AssetMediaDeleteRequest delete(String clientId) {
                    return new AssetMediaDeleteRequest(clientId);
                }

                /**
                 * The argument order is swapped here too: callers pass (id, clientId) and the
                 * constructor receives (clientId, id).
                 */
                public final AssetMediaGetRequest get(int id, String clientId) {
                    return new AssetMediaGetRequest(clientId, id);
                }

                /**
                 * Example: insert("c1") yields "clients/c1/assets/media/insert".
                 */
                public final AssetMediaInsertRequest insert(String clientId) {
                    return new AssetMediaInsertRequest(clientId);
                }

                /**
                 * Example: list("c1") yields "clients/c1/assets/media/list".
                 */
                public final AssetMediaListRequest list(String clientId) {
                    return new AssetMediaListRequest(clientId);
                }

                /**
                 * Example: update("c1") yields "clients/c1/assets/media/update".
                 */
                public final AssetMediaUpdateRequest update(String clientId) {
                    return new AssetMediaUpdateRequest(clientId);
                }

                /**
                 * All five media requests pass null as the third super argument, like every other
                 * request type in this class.
                 */
                public final class AssetMediaDeleteRequest extends AssetMgrClient<Asmda> {
                    protected AssetMediaDeleteRequest(String clientId) {
                        super(context, MessageFormat.format("clients/{0}/assets/media/delete", clientId), null);
                    }
                }

                public final class AssetMediaGetRequest extends AssetMgrClient<Asmda> {
                    protected AssetMediaGetRequest(String clientId, int asmdaId) {
                        // The int id is written as plain digits, as in the asset get path, so
                        // 1234 stays "1234".
                        super(context, MessageFormat.format("clients/{0}/assets/media/{1}/get", clientId, String.valueOf(asmdaId)), null);
                    }
                }

                /**
                 * Typed on Asmda, as are all the media requests.
                 */
                public final class AssetMediaInsertRequest extends AssetMgrClient<Asmda> {
                    protected AssetMediaInsertRequest(String clientId) {
                        super(context, MessageFormat.format("clients/{0}/assets/media/insert", clientId), null);
                    }
                }

                /**
                 * Same pattern as the media insert request, with "list" as the action word.
                 */
                public final class AssetMediaListRequest extends AssetMgrClient<Asmda> {
                    protected AssetMediaListRequest(String clientId) {
                        super(context, MessageFormat.format("clients/{0}/assets/media/list", clientId), null);
                    }
                }

                /**
                 * Same pattern as the media insert request, with "update" as the action word.
                 */
                public final class AssetMediaUpdateRequest extends AssetMgrClient<Asmda> {
                    protected AssetMediaUpdateRequest(String clientId) {
                        super(context, MessageFormat.format("clients/{0}/assets/media/update", clientId), null);
                    }
                }
            }
        }

        /**
         * Nodes for Audit endpoints
         */
        public final class AuditEndpoints {
            /**
             * Action, offered only by audits and lists, takes just the client id, so anything else
             * it needs is supplied outside this constructor.
             */
            public final AuditActionRequest action(String clientId) {
                return new AuditActionRequest(clientId);
            }

            /**
             * Example: delete("c1") yields "clients/c1/audits/delete".
             */
            public final AuditDeleteRequest delete(String clientId) {
                return new AuditDeleteRequest(clientId);
            }

            /**
             * Audits have no get request, so no audit path carries a numeric id.
             */
            public final AuditInsertRequest insert(String clientId) {
                return new AuditInsertRequest(clientId);
            }

            /**
             * Example: list("c1") yields "clients/c1/audits/list".
             */
            public final AuditListRequest list(String clientId) {
                return new AuditListRequest(clientId);
            }

            /**
             * Example: update("c1") yields "clients/c1/audits/update".
             */
            public final AuditUpdateRequest update(String clientId) {
                return new AuditUpdateRequest(clientId);
            }

            /**
             * Every audit request is typed on Asauh.
             */
            public final class AuditActionRequest extends AssetMgrClient<Asauh> {
                protected AuditActionRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/audits/action", clientId), null);
                }
            }

            /**
             * The path segment is "audits", matching the audits() accessor.
             */
            public final class AuditDeleteRequest extends AssetMgrClient<Asauh> {
                protected AuditDeleteRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/audits/delete", clientId), null);
                }
            }

            public final class AuditInsertRequest extends AssetMgrClient<Asauh> {
                protected AuditInsertRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/audits/insert", clientId), null);
                }
            }

            /**
             * The literal pattern contains no quote characters, so MessageFormat leaves the fixed
             * text as written.
             */
            public final class AuditListRequest extends AssetMgrClient<Asauh> {
                protected AuditListRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/audits/list", clientId), null);
                }
            }

            public final class AuditUpdateRequest extends AssetMgrClient<Asauh> {
                protected AuditUpdateRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/audits/update", clientId), null);
                }
            }
        }

        /**
         * Nodes for Category endpoints
         */
        public final class CategoryEndpoints {
            /**
             * Example: delete("c1") yields "clients/c1/categories/delete".
             */
            public final CategoryDeleteRequest delete(String clientId) {
                return new CategoryDeleteRequest(clientId);
            }

            /**
             * Forwards (id, clientId) as (clientId, id); get(7, "c1") gives
             * "clients/c1/categories/7/get".
             */
            public final CategoryGetRequest get(int id, String clientId) {
                return new CategoryGetRequest(clientId, id);
            }

            public final CategoryInsertRequest insert(String clientId) {
                return new CategoryInsertRequest(clientId);
            }

            /**
             * Categories have the full set of delete, get, insert, list and update, all typed on
             * Ascat.
             */
            public final CategoryListRequest list(String clientId) {
                return new CategoryListRequest(clientId);
            }

            public final CategoryUpdateRequest update(String clientId) {
                return new CategoryUpdateRequest(clientId);
            }

            public final class CategoryDeleteRequest extends AssetMgrClient<Ascat> {
                protected CategoryDeleteRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/categories/delete", clientId), null);
                }
            }

            public final class CategoryGetRequest extends AssetMgrClient<Ascat> {
                protected CategoryGetRequest(String clientId, int ascatId) {
                    // The int id is written as plain digits with no locale grouping.
                    super(context, MessageFormat.format("clients/{0}/categories/{1}/get", clientId, String.valueOf(ascatId)), null);
                }
            }

            public final class CategoryInsertRequest extends AssetMgrClient<Ascat> {
                protected CategoryInsertRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/categories/insert", clientId), null);
                }
            }

            public final class CategoryListRequest extends AssetMgrClient<Ascat> {
                protected CategoryListRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/categories/list", clientId), null);
                }
            }

            public final class CategoryUpdateRequest extends AssetMgrClient<Ascat> {
                protected CategoryUpdateRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/categories/update", clientId), null);
                }
            }
        }

        /**
         * Nodes for Customer endpoints
         */
        public final class CustomerEndpoints {
            public final CustomerListRequest list(String clientId) {
                return new CustomerListRequest(clientId);
            }

            /**
             * The only request type typed on Ascus.
             */
            public final class CustomerListRequest extends AssetMgrClient<Ascus> {
                protected CustomerListRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/customers/list", clientId), null);
                }
            }
        }

        /**
         * Nodes for Field endpoints
         */
        public final class FieldEndpoints {
            /**
             * Fields can be listed and updated but not inserted, fetched singly or deleted.
             */
            public final FieldListRequest list(String clientId) {
                return new FieldListRequest(clientId);
            }

            public final FieldUpdateRequest update(String clientId) {
                return new FieldUpdateRequest(clientId);
            }

            /**
             * Example: list("c1") yields "clients/c1/fields/list", typed on Asfld.
             */
            public final class FieldListRequest extends AssetMgrClient<Asfld> {
                protected FieldListRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/fields/list", clientId), null);
                }
            }

            /**
             * Example: update("c1") yields "clients/c1/fields/update".
             */
            public final class FieldUpdateRequest extends AssetMgrClient<Asfld> {
                protected FieldUpdateRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/fields/update", clientId), null);
                }
            }
        }

        /**
         * Nodes for List endpoints
         */
        public final class ListEndpoints {
            /**
             * Lists, like audits, expose an action request besides the standard set.
             */
            public final ListActionRequest action(String clientId) {
                return new ListActionRequest(clientId);
            }

            public final ListDeleteRequest delete(String clientId) {
                return new ListDeleteRequest(clientId);
            }

            /**
             * Forwards (id, clientId) as (clientId, id); get(3, "c1") gives
             * "clients/c1/lists/3/get".
             */
            public final ListGetRequest get(int id, String clientId) {
                return new ListGetRequest(clientId, id);
            }

            public final ListInsertRequest insert(String clientId) {
                return new ListInsertRequest(clientId);
            }

            /**
             * Because the resource and the action are both "list", the path ends in "lists/list".
             */
            public final ListListRequest list(String clientId) {
                return new ListListRequest(clientId);
            }

            public final ListUpdateRequest update(String clientId) {
                return new ListUpdateRequest(clientId);
            }

            /**
             * Every list request is typed on Aslst.
             */
            public final class ListActionRequest extends AssetMgrClient<Aslst> {
                protected ListActionRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/lists/action", clientId), null);
                }
            }

            public final class ListDeleteRequest extends AssetMgrClient<Aslst> {
                protected ListDeleteRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/lists/delete", clientId), null);
                }
            }

            public final class ListGetRequest extends AssetMgrClient<Aslst> {
                protected ListGetRequest(String clientId, int aslstId) {
                    // The int id is written as plain digits, as in the other get paths.
                    super(context, MessageFormat.format("clients/{0}/lists/{1}/get", clientId, String.valueOf(aslstId)), null);
                }
            }

            public final class ListInsertRequest extends AssetMgrClient<Aslst> {
                protected ListInsertRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/lists/insert", clientId), null);
                }
            }

            /**
             * Example: list("c1") yields "clients/c1/lists/list".
             */
            public final class ListListRequest extends AssetMgrClient<Aslst> {
                protected ListListRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/lists/list", clientId), null);
                }
            }

            public final class ListUpdateRequest extends AssetMgrClient<Aslst> {
                protected ListUpdateRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/lists/update", clientId), null);
                }
            }
        }

        /**
         * Nodes for Location endpoints
         */
        public final class LocationEndpoints {
            /**
             * Example: delete("c1") yields "clients/c1/locations/delete".
             */
            public final LocationDeleteRequest delete(String clientId) {
                return new LocationDeleteRequest(clientId);
            }

            /**
             * Forwards (id, clientId) as (clientId, id); get(12, "c1") gives
             * "clients/c1/locations/12/get".
             */
            public final LocationGetRequest get(int id, String clientId) {
                return new LocationGetRequest(clientId, id);
            }

            public final LocationInsertRequest insert(String clientId) {
                return new LocationInsertRequest(clientId);
            }

            public final LocationListRequest list(String clientId) {
                return new LocationListRequest(clientId);
            }

            public final LocationUpdateRequest update(String clientId) {
                return new LocationUpdateRequest(clientId);
            }

            /**
             * Every location request is typed on Asloc.
             */
            public final class LocationDeleteRequest extends AssetMgrClient<Asloc> {
                protected LocationDeleteRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/locations/delete", clientId), null);
                }
            }

            public final class LocationGetRequest extends AssetMgrClient<Asloc> {
                protected LocationGetRequest(String clientId, int aslocId) {
                    // The int id is written as plain digits, as in the other get paths.
                    super(context, MessageFormat.format("clients/{0}/locations/{1}/get", clientId, String.valueOf(aslocId)), null);
                }
            }

            public final class LocationInsertRequest extends AssetMgrClient<Asloc> {
                protected LocationInsertRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/locations/insert", clientId), null);
                }
            }

            public final class LocationListRequest extends AssetMgrClient<Asloc> {
                protected LocationListRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/locations/list", clientId), null);
                }
            }

            public final class LocationUpdateRequest extends AssetMgrClient<Asloc> {
                protected LocationUpdateRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/locations/update", clientId), null);
                }
            }
        }

        /**
         * Nodes for Maintenance endpoints
         */
        public final class MaintenanceEndpoints {
            /**
             * Example: delete("c1") yields "clients/c1/maintenance/delete".
             */
            public final MaintenanceDeleteRequest delete(String clientId) {
                return new MaintenanceDeleteRequest(clientId);
            }

            /**
             * Forwards (id, clientId) as (clientId, id); get(5, "c1") gives
             * "clients/c1/maintenance/5/get".
             */
            public final MaintenanceGetRequest get(int id, String clientId) {
                return new MaintenanceGetRequest(clientId, id);
            }

            public final MaintenanceInsertRequest insert(String clientId) {
                return new MaintenanceInsertRequest(clientId);
            }

            public final MaintenanceListRequest list(String clientId) {
                return new MaintenanceListRequest(clientId);
            }

            public final MaintenanceUpdateRequest update(String clientId) {
                return new MaintenanceUpdateRequest(clientId);
            }

            /**
             * Every maintenance request is typed on Asmtl.
             */
            public final class MaintenanceDeleteRequest extends AssetMgrClient<Asmtl> {
                protected MaintenanceDeleteRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/maintenance/delete", clientId), null);
                }
            }

            public final class MaintenanceGetRequest extends AssetMgrClient<Asmtl> {
                protected MaintenanceGetRequest(String clientId, int asmtlId) {
                    // The int id is written as plain digits, as in the other get paths.
                    super(context, MessageFormat.format("clients/{0}/maintenance/{1}/get", clientId, String.valueOf(asmtlId)), null);
                }
            }

            public final class MaintenanceInsertRequest extends AssetMgrClient<Asmtl> {
                protected MaintenanceInsertRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/maintenance/insert", clientId), null);
                }
            }

            public final class MaintenanceListRequest extends AssetMgrClient<Asmtl> {
                protected MaintenanceListRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/maintenance/list", clientId), null);
                }
            }

            public final class MaintenanceUpdateRequest extends AssetMgrClient<Asmtl> {
                protected MaintenanceUpdateRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/maintenance/update", clientId), null);
                }
            }
        }

        /**
         * Nodes for Notification endpoints
         */
        public final class NotificationEndpoints {
            /**
             * Notifications have insert, list and update, all typed on Synot, but no get or
             * delete.
             */
            public final NotificationInsertRequest insert(String clientId) {
                return new NotificationInsertRequest(clientId);
            }

            public final NotificationListRequest list(String clientId) {
                return new NotificationListRequest(clientId);
            }

            public final NotificationUpdateRequest update(String clientId) {
                return new NotificationUpdateRequest(clientId);
            }

            /**
             * Example: insert("c1") yields "clients/c1/notifications/insert".
             */
            public final class NotificationInsertRequest extends AssetMgrClient<Synot> {
                protected NotificationInsertRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/notifications/insert", clientId), null);
                }
            }

            /**
             * Example: list("c1") yields "clients/c1/notifications/list".
             */
            public final class NotificationListRequest extends AssetMgrClient<Synot> {
                protected NotificationListRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/notifications/list", clientId), null);
                }
            }

            /**
             * Example: update("c1") yields "clients/c1/notifications/update".
             */
            public final class NotificationUpdateRequest extends AssetMgrClient<Synot> {
                protected NotificationUpdateRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/notifications/update", clientId), null);
                }
            }
        }

        /**
         * Nodes for Personnel endpoints
         */
        public final class PersonnelEndpoints {
            public final PersonnelListRequest list(String clientId) {
                return new PersonnelListRequest(clientId);
            }

            /**
             * Example: list("c1") yields "clients/c1/personnel/list", typed on Asprs.
             */
            public final class PersonnelListRequest extends AssetMgrClient<Asprs> {
                protected PersonnelListRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/personnel/list", clientId), null);
                }
            }
        }

        /**
         * Nodes for Status endpoints
         */
        public final class StatusEndpoints {
            /**
             * Example: delete("c1") yields "clients/c1/statuses/delete".
             */
            public final StatusDeleteRequest delete(String clientId) {
                return new StatusDeleteRequest(clientId);
            }

            /**
             * Forwards (id, clientId) as (clientId, id); get(2, "c1") gives
             * "clients/c1/statuses/2/get".
             */
            public final StatusGetRequest get(int id, String clientId) {
                return new StatusGetRequest(clientId, id);
            }

            public final StatusInsertRequest insert(String clientId) {
                return new StatusInsertRequest(clientId);
            }

            public final StatusListRequest list(String clientId) {
                return new StatusListRequest(clientId);
            }

            public final StatusUpdateRequest update(String clientId) {
                return new StatusUpdateRequest(clientId);
            }

            /**
             * Every status request is typed on Assta.
             */
            public final class StatusDeleteRequest extends AssetMgrClient<Assta> {
                protected StatusDeleteRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/statuses/delete", clientId), null);
                }
            }

            public final class StatusGetRequest extends AssetMgrClient<Assta> {
                protected StatusGetRequest(String clientId, int asstaId) {
                    // The int id is written as plain digits, as in the other get paths.
                    super(context, MessageFormat.format("clients/{0}/statuses/{1}/get", clientId, String.valueOf(asstaId)), null);
                }
            }

            public final class StatusInsertRequest extends AssetMgrClient<Assta> {
                protected StatusInsertRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/statuses/insert", clientId), null);
                }
            }

            /**
             * Example: list("c1") yields "clients/c1/statuses/list".
             */
            public final class StatusListRequest extends AssetMgrClient<Assta> {
                protected StatusListRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/statuses/list", clientId), null);
                }
            }

            public final class StatusUpdateRequest extends AssetMgrClient<Assta> {
                protected StatusUpdateRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/statuses/update", clientId), null);
                }
            }
        }

        /**
         * Nodes for Supplier endpoints
         */
        public final class SupplierEndpoints {
            public final SupplierListRequest list(String clientId) {
                return new SupplierListRequest(clientId);
            }

            /**
             * Example: list("c1") yields "clients/c1/suppliers/list".
             */
            public final class SupplierListRequest extends AssetMgrClient<Asvnd> {
                protected SupplierListRequest(String clientId) {
                    super(context, MessageFormat.format("clients/{0}/suppliers/list", clientId), null);
                }
            }
        }
    }
}

package net.melvavex.monsterexpansion.entity.ai.control;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

/**
 * Plans long routes in two levels: a chunk-level A* picks a chain of chunks, then local A*
 * segments are stitched through gateway blocks chosen on each shared chunk edge.
 */
public class HierarchicalPathfinder {
    private final AStarPathfinder localSolver;
    private final PathfindingCore core;
    
    private static final boolean VERBOSE = false;

    public HierarchicalPathfinder() {
        this.localSolver = new AStarPathfinder();
        this.core = PathfindingCore.getInstance();
    }

    public List<BlockPos> findPath(BlockPos start, BlockPos end) {
        if (start == null || end == null) return null;

        double distSq = start.m_123331_(end);
        // Squared distance, so 4096 means under 64 blocks; such short trips skip the chunk search
        // and go straight to the local solver.
        if (distSq < 4096.0) {
            return localSolver.findPath(start, end);
        }

        ChunkPos startC = new ChunkPos(start);
        ChunkPos endC = new ChunkPos(end);

        // Only the start chunk must be cached; chunks further along may be uncached and are merely
        // penalised in the chunk search.
        if (!core.isChunkCached(startC.f_45578_, startC.f_45579_)) return null;

        List<ChunkPos> chunkPath = findChunkPath(startC, endC);
        if (chunkPath == null || chunkPath.isEmpty()) return null;
        
        // Adjust 'end' if we truncated the path
        ChunkPos actualFinalChunk = chunkPath.get(chunkPath.size() - 1);
        // The chunk path can stop short when the operation budget runs out; the goal is then moved
        // into the last reached chunk so the final segment stays solvable.
        if (!actualFinalChunk.equals(endC)) {
            // Try to re-use the smart scanner with the direction to the target
            BlockPos safeFallback = findSafeGoalTowards(actualFinalChunk, end, start.m_123342_());
            
            if (safeFallback != null) { 
                // If fallback is too close to start, we are stuck.
                if (safeFallback.m_123331_(start) < 4.0) return null;
                end = safeFallback; 
            } else {
                // Last resort fallback to center
                end = new BlockPos(actualFinalChunk.m_45604_() + 8, start.m_123342_(), actualFinalChunk.m_45605_() + 8);
            }
        }

        // --- BUILD HIERARCHICAL WAYPOINTS ---
        List<BlockPos> waypoints = new ArrayList<>();
        waypoints.add(start);
        
        boolean truncated = false;

        // Each adjacent chunk pair gets one gateway on the edge of the earlier chunk, so waypoints
        // run start, gateways, then end.
        for (int i = 0; i < chunkPath.size() - 1; i++) {
            ChunkPos current = chunkPath.get(i);
            ChunkPos next = chunkPath.get(i + 1);
            
            // Find a robust gateway between this chunk and the next
            // We use the Y of the last waypoint as a "desired height" hint
            int searchY = waypoints.get(waypoints.size()-1).m_123342_();
            
            BlockPos gateway = findRobustGateway(current, next, searchY);
            
            if (gateway != null) {
                waypoints.add(gateway);
            } else {
                // Try to smart pick a goal in the current chunk before giving up!
                BlockPos stopPoint = findSafeGoalInChunk(current, searchY);
                if (stopPoint != null) {
                    waypoints.add(stopPoint);
                    // Also update 'end' so the final segment doesn't try to go past this obstacle
                    end = stopPoint; 
                } 
                // When no gateway exists, the route ends here; if no stop point is found either,
                // the path only runs as far as the last gateway.
                truncated = true;
                break; // Stop looking for gateways
            }
        }
        
        // Only add the end point if we completed the loop (fully reached the chunk chain)
        // If truncated is true, 'waypoints' already contains the fallback 'stopPoint'.
        if (!truncated) {
            waypoints.add(end);
        }

        // Stitch path segments
        List<BlockPos> finalPath = new ArrayList<>();
        
        // Each segment starts at the previous segment's end waypoint, so the shared junction block
        // appears twice and is dropped at concatenation.
        for (int i = 0; i < waypoints.size() - 1; i++) {
            BlockPos segmentStart = waypoints.get(i);
            BlockPos segmentEnd = waypoints.get(i + 1);
            
            // Disable verbose logging for A* sub-calls to avoid spam
            localSolver.debugVerbose = false;
            List<BlockPos> segment = localSolver.findPath(segmentStart, segmentEnd);
            localSolver.debugVerbose = false; // Keep off usually
            
            if (segment == null) {
                // Secondary chance: Try with multiple alternate end points before giving up this branch
                boolean recovered = false;
                int walkableAlts = 0;
                int nonWalkableAlts = 0;
                
                // Search neighbors up to radius 2
                outerLoop:
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        for (int dz = -2; dz <= 2; dz++) {
                            if (dx == 0 && dy == 0 && dz == 0) continue; // Already failed
                            
                            BlockPos alt = segmentEnd.m_7918_(dx, dy, dz);
                            
                            // Check if walkable strictly before pathfinding
                            if (!isWalkable(alt.m_123341_(), alt.m_123342_(), alt.m_123343_())) {
                                nonWalkableAlts++;
                                continue;
                            }
                            walkableAlts++;
                            
                            localSolver.debugVerbose = false;
                            segment = localSolver.findPath(segmentStart, alt);
                            localSolver.debugVerbose = false;
                            
                            if (segment != null) {
                                // Found alternate end! Try to bridge to real end
                                List<BlockPos> bridgeSegment = localSolver.findPath(alt, segmentEnd);
                                
                                if (bridgeSegment != null && !bridgeSegment.isEmpty()) {
                                     // Skip first (alt)
                                         for(int j=1; j<bridgeSegment.size(); j++) segment.add(bridgeSegment.get(j));
                                } else {
                                    // Force add end if bridge fails
                                    segment.add(segmentEnd);
                                }
                                recovered = true;
                                break outerLoop;
                            }
                        }
                    }
                }
                
                // A failure mid-route returns the stitched prefix rather than nothing, so the
                // mover can still make partial progress.
                if (!recovered) {
                    // If we already have a partial solution in "finalPath", return it
                    if (finalPath.isEmpty()) {
                        return null;
                    } else {
                        return finalPath;
                    }
                }
            }
            
            // Concatenate, removing duplicate node at junction
            if (i > 0 && !finalPath.isEmpty()) {
                finalPath.remove(finalPath.size() - 1);
            }
            finalPath.addAll(segment);
        }

        return finalPath;
    }

    /**
     * A* over chunk columns with 8-way moves; returns the path to the node with the lowest
     * heuristic when the goal is not reached within 8000 polls.
     */
    private List<ChunkPos> findChunkPath(ChunkPos startC, ChunkPos endC) {
        PriorityQueue<ChunkNode> open = new PriorityQueue<>();
        Map<Long, ChunkNode> allNodes = new HashMap<>();
        
        ChunkNode startNode = new ChunkNode(startC.f_45578_, startC.f_45579_);
        startNode.g = 0;
        startNode.h = calculateChunkHeuristic(startC.f_45578_, startC.f_45579_, endC.f_45578_, endC.f_45579_, startC.f_45578_, startC.f_45579_);
        startNode.f = startNode.h;
        // Marked cached so a first step from the start pays the terrain check rather than being
        // treated as unknown.
        startNode.isCached = true; // Start is known (it is us)
        open.add(startNode);
        allNodes.put(startC.m_45588_(), startNode);

        ChunkNode bestNode = startNode;
        double minH = startNode.h;
        
        int maxOps = 8000; 
        int explored = 0;
        int exploredUncached = 0;

        int[][] dirs = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};

        double UNCACHED_PENALTY = 0.5;

        while (!open.isEmpty() && maxOps-- > 0) {
            ChunkNode current = open.poll();
            explored++;
            
            if (!current.isCached) exploredUncached++;

            if (current.h < minH) {
                minH = current.h;
                bestNode = current;
            }

            if (current.x == endC.f_45578_ && current.z == endC.f_45579_) {
                return reconstructChunkPath(current);
            }

            for (int[] dir : dirs) {
                int nx = current.x + dir[0];
                int nz = current.z + dir[1];
                
                boolean neighborCached = core.isChunkCached(nx, nz);
                
                long key = ChunkPos.m_45589_(nx, nz);
                ChunkNode neighbor = allNodes.computeIfAbsent(key, k -> {
                    ChunkNode n = new ChunkNode(nx, nz);
                    n.isCached = neighborCached;
                    return n;
                });

                boolean isDiagonal = (dir[0] != 0 && dir[1] != 0);
                double baseCost = isDiagonal ? 1.414 : 1.0;
                
                double terrainPenalty = 0.0;
                // The surface-height penalty only applies between two cached chunks; with a
                // 6-block gap the extra cost is 12 on top of the base move.
                if (neighborCached && current.isCached) {
                    int currentY = core.getSurfaceY(current.x * 16 + 8, current.z * 16 + 8);
                    int neighborY = core.getSurfaceY(nx * 16 + 8, nz * 16 + 8);
                    
                    // Heights of -64 or lower are treated as no valid surface reading and skip the
                    // penalty.
                    if (currentY > -64 && neighborY > -64) {
                        int yDiff = Math.abs(currentY - neighborY);
                        if (yDiff > 4) terrainPenalty = yDiff * 2.0;
                    }
                }

                double moveCost = baseCost + (neighborCached ? 0.0 : UNCACHED_PENALTY) + terrainPenalty;
                double newG = current.g + moveCost;

                // A node already in the queue is removed and re-added, since PriorityQueue does
                // not reorder on a changed key.
                if (newG < neighbor.g) {
                    open.remove(neighbor);
                    neighbor.g = newG;
                    neighbor.h = calculateChunkHeuristic(nx, nz, endC.f_45578_, endC.f_45579_, startC.f_45578_, startC.f_45579_);
                    neighbor.f = newG + neighbor.h;
                    neighbor.parent = current;
                    open.add(neighbor);
                }
            }
        }

        // Exploration maxed or blocked: return the best partial path
        if (bestNode != null && !bestNode.equals(startNode)) {
            return reconstructChunkPath(bestNode);
        }
        
        return null;
    }
    
    /**
     * Manhattan distance plus a tiny cross-product term that grows with distance from the straight
     * start-to-target line, breaking f ties in favour of straighter chunk chains.
     */
    private double calculateChunkHeuristic(int x, int z, int tx, int tz, int sx, int sz) {
        double dist = Math.abs(x - tx) + Math.abs(z - tz);
        double dx1 = x - tx;
        double dz1 = z - tz;
        double dx2 = sx - tx;
        double dz2 = sz - tz;
        double cross = Math.abs(dx1 * dz2 - dz1 * dx2);
        return dist + (cross * 0.001);
    }

    private List<ChunkPos> reconstructChunkPath(ChunkNode end) {
        List<ChunkPos> path = new ArrayList<>();
        ChunkNode current = end;
        while (current != null) {
            path.add(new ChunkPos(current.x, current.z));
            current = current.parent;
        }
        Collections.reverse(path);
        return path;
    }
    
    // Robust gateway finder with weighted scoring
    private BlockPos findRobustGateway(ChunkPos from, ChunkPos to, int approximateY) {
        int dirX = to.f_45578_ - from.f_45578_;
        int dirZ = to.f_45579_ - from.f_45579_;
        
        int startX, endX, startZ, endZ;
        
        if (dirX != 0) {
            int edgeX = (dirX > 0) ? from.m_45608_() : from.m_45604_();
            startX = edgeX; endX = edgeX;
            startZ = from.m_45605_(); endZ = from.m_45609_();
        } else {
            int edgeZ = (dirZ > 0) ? from.m_45609_() : from.m_45605_();
            startZ = edgeZ; endZ = edgeZ;
            startX = from.m_45604_(); endX = from.m_45608_();
        }

        int yMin = -60;
        int yMax = 319;

        BlockPos bestGateway = null;
        double bestScore = Double.MAX_VALUE; // Lower is better
        
        double centerX = (startX + endX) / 2.0;
        double centerZ = (startZ + endZ) / 2.0;
        BlockPos targetHint = new BlockPos(to.m_151390_(), approximateY, to.m_151393_());

        // Pre-analyze region: are we well below the surface at the edge center?
        int checkSurfaceY = core.getSurfaceY((int)centerX, (int)centerZ);
        
        // Threshold (-8) ensures we don't force "Below Surface" if start is just slightly below
        boolean startingUnderground = (approximateY < checkSurfaceY - 8);

        // We iterate the entire region to find subtle valleys
        int candidates = 0;
        
        // PASS 1: Strict Priority Search
        for (int x = startX; x <= endX; x++) {
            for (int z = startZ; z <= endZ; z++) {
                int localSurfaceY = core.getSurfaceY(x, z);
                
                // Focus search range around the DEFAULT effective area
                int searchStart;
                int searchEnd;

                if (!startingUnderground) {
                    // Surface mode scans from 5 above the higher of the current height and local
                    // surface down to 3 below the surface.
                    searchStart = Math.min(yMax, Math.max(approximateY, localSurfaceY) + 5);
                    searchEnd = Math.max(yMin, localSurfaceY - 3);
                } else {
                     // UNDERGROUND MODE: Stick close to approximateY (radius 12)
                     searchStart = Math.min(yMax, approximateY + 12);
                     searchEnd = Math.max(yMin, approximateY - 12);
                }
                
                for (int y = searchStart; y >= searchEnd; y--) {
                    // Solid Floor Guardrail:
                    // In SURFACE MODE, skip positions above the surface that stand on air (floating gates)
                    if (!startingUnderground) {
                        // Up to 2 above the surface, an air floor is allowed through; higher than
                        // that it is treated as a floating spot.
                        if (y > localSurfaceY + 2) {
                            if (core.getBlockTypeSafe(x, y-1, z) == 0) {
                                // Air floor -> skip in surface mode
                                continue;
                            }
                        }
                    }
                    
                    GatewayCandidate candidate = evaluateGatewayCandidate(x, y, z, dirX, dirZ, approximateY, targetHint, centerX, centerZ, startingUnderground);
                    
                    if (candidate != null) {
                        candidates++;
                        if (candidate.score < bestScore) {
                            bestScore = candidate.score;
                            bestGateway = candidate.pos;
                        }
                    }
                }
            }
        }
        
        // PASS 2: Expanded Search (Fallback)
        // Only if Pass 1 found nothing good (score <= 500)
        if (bestGateway == null || bestScore > 500.0) {
             // EXPANDED: When underground, we should search WIDER to find caves faster
             int expandedSearchRadius = startingUnderground ? 30 : 15; 
             
             for (int x = startX; x <= endX; x++) {
                for (int z = startZ; z <= endZ; z++) {
                    int localSurfaceY = core.getSurfaceY(x, z);
                    
                    // Search range MUST include the deep underground if we are starting there
                    int searchStart = Math.min(yMax, approximateY + expandedSearchRadius);
                    int searchEnd = Math.max(yMin, approximateY - expandedSearchRadius);

                     // Constraint: In SURFACE MODE, never look below Surface-5 (No caves)
                     if (!startingUnderground) {
                          searchEnd = Math.max(yMin, localSurfaceY - 5);
                     }

                    for (int y = searchStart; y >= searchEnd; y--) {
                        // Heights within 10 of the current level are skipped on the assumption
                        // pass 1 already covered them in surface mode.
                        if (!startingUnderground && y <= approximateY + 10 && y >= approximateY - 10) {
                            // Standard Surface Mode: Skip assuming Pass 1 scanned nearby
                            continue; 
                        }
                        
                        // SKIP if we already scanned this in Underground Mode (radius 12)
                        if (startingUnderground) {
                            if (y <= approximateY + 12 && y >= approximateY - 12) continue;
                        }

                        GatewayCandidate candidate = evaluateGatewayCandidate(x, y, z, dirX, dirZ, approximateY, targetHint, centerX, centerZ, startingUnderground);
                        if (candidate != null) {
                            candidates++;
                            // Apply expansion penalty to prefer main routes if equal
                            candidate.score += 100.0; 
                            if (candidate.score < bestScore) {
                                bestScore = candidate.score;
                                bestGateway = candidate.pos;
                            }
                        }
                    }
                }
             }
        }

        // PASS 3: Desperation Search (If everything else fails AND no candidates found at all)
        if (bestGateway == null && candidates == 0) {

            // Iterate the whole edge to find ANY walkable spot
            for (int x = startX; x <= endX; x++) {
                for (int z = startZ; z <= endZ; z++) { 
                    int localSurfaceY = core.getSurfaceY(x, z);

                    for (int y = Math.min(yMax, localSurfaceY + 10); y >= yMin; y--) {
                        // NO CAVE FILTER for desperation
                        if (isWalkable(x, y, z)) {
                            // Check connection into the next chunk
                            int nx = x + dirX;
                            int nz = z + dirZ;
                            boolean canConnect = false;
                            for(int dy=-2; dy<=2; dy++) {
                                if(isWalkable(nx, y+dy, nz)) { canConnect = true; break; }
                            }
                            if(canConnect) {
                                 return new BlockPos(x, y, z); // Instant return
                            }
                        }
                    }
                }
            }
        }

        return bestGateway;
    }

    private static class GatewayCandidate {
        BlockPos pos;
        double score;
        GatewayCandidate(BlockPos pos, double score) { this.pos = pos; this.score = score; }
    }

    /**
     * Returns null unless the spot is walkable and a neighbour across the edge (offset sideways by
     * up to 1, height by up to 1) is walkable; lower scores are better.
     */
    private GatewayCandidate evaluateGatewayCandidate(int x, int y, int z, int dirX, int dirZ, int approximateY, 
                                                      BlockPos targetHint, double centerX, double centerZ, boolean startingUnderground) {
        if (!isWalkable(x, y, z)) return null;
        
        // Flexible connection check
        boolean connectionSafe = false;
        int nx = x + dirX;
        int nz = z + dirZ;
        
        for (int offset : new int[]{0, 1, -1}) {
            int cx, cz;
            if (dirX != 0) { cx = nx; cz = z + offset; } 
            else { cx = x + offset; cz = nz; }
            
            if (isWalkable(cx, y, cz)) { connectionSafe = true; break; }
            if (isWalkable(cx, y + 1, cz)) { connectionSafe = true; break; }
            if (isWalkable(cx, y - 1, cz)) { connectionSafe = true; break; }
        }
        
        if (!connectionSafe) return null;

        int surfaceY = core.getSurfaceY(x, z);
        
        double distToTarget = Math.sqrt(Math.pow(x - targetHint.m_123341_(), 2) + Math.pow(z - targetHint.m_123343_(), 2));
        double verticalDelta = Math.abs(y - approximateY);
        double distFromCenter = Math.abs(x - centerX) + Math.abs(z - centerZ);
        boolean isSurfaceNode = Math.abs(surfaceY - y) <= 2;
        
        // Use exact match to treat Leaves as obstruction
        boolean hasCeiling = (core.getBlockTypeSafe(x, y + 2, z) == 1);

        double score = 0.0;
        
        // --- ELEVATION CHECK ---
        // Prioritize matching the general height of our surroundings/target
        // If we start at Y=43, prefer Y=44 over Y=23.
        score += distToTarget * 0.1;       // Small distance penalty
        score += verticalDelta * 2.0;      // Small cost per level difference
        score += distFromCenter * 0.5;     // Drift penalty
        
        // --- SAFETY CHECK ---
        if (verticalDelta > 10) score += 200.0;
        
        // Depth Check: (Surface - Y). Positive means underground. Negative means sky.
        int depth = surfaceY - y;
        
        // "Close to current Y" means within 6 blocks
        boolean isCloseToCurrent = verticalDelta <= 6;
        
        // If we are NOT already underground, we prefer surface nodes (stability)
        if (!startingUnderground && isSurfaceNode && !hasCeiling) score -= 50.0;

        // --- DEPTH CHECK ---
        // "Deep Cave" is defined as significantly underground (10+ blocks depth) REGARDLESS of ceiling.
        // This handles multi-level caves or entrances where ceiling states might alternate.
        boolean inDeepCave = depth > 10;

        // Depth bands are checked in order, so only the first matching case adds its cost: deep,
        // then ceiling, then mild depth, then above surface, else a bonus.
        if (depth > 8) {
            if (startingUnderground) {
                if (isCloseToCurrent) {
                    score += 5.0; // Negligible penalty (better than huge ceiling block)
                } else {
                     // Penalize deep options that are also far from the current Y.
                     score += 100.0; 
                     // Soft depth penalty to prefer shallower options
                     score += depth * 2.0;
                }
            } else {
                // SURFACE MODE: heavily penalize deep nodes
                score += 2000.0; 
                // A spot 12 blocks under the surface from surface mode costs 2000 + 240 = 2240.
                score += (depth * 20.0);
            }
        } else if (hasCeiling && !startingUnderground) {
            // Surface-ish nodes with ceilings are to be avoided if escaping
            score += 1500.0;
        } else if (depth > 3) {
            // Mild depth (4-8): Avoid unless needed
            if (startingUnderground || isCloseToCurrent) {
                 score += 30.0; // Slight penalty
            } else {
                score += 150.0; // Heavy penalty for going deep from the surface
            }
        } else if (depth < -2) {
            score += 50.0; // Prefer not flying
        } else {
            score -= 20.0; // Perfect surface node bonus (standard nudge)
        }
        
        // --- WALL DETECTION ---
        int walls = 0;
        int[][] adj = {{1,0}, {-1,0}, {0,1}, {0,-1}};
        for(int[] a : adj) {
            int nx2 = x + a[0];
            int nz2 = z + a[1];
            if (core.getBlockTypeSafe(nx2, y, nz2) == 1 || core.getBlockTypeSafe(nx2, y + 1, nz2) == 1) walls++;
        }
        
        // Open sites get 8 per wall side; cave or ceiling sites get 60 per side and +500 when
        // three or more sides are walled.
        if (!inDeepCave && !hasCeiling) {
            // RELAXED WALL PENALTY
            if (walls > 0) score += 8.0 * walls;
            if (walls >= 3) score += 40.0;
        } else {
            // HEAVY WALL PENALTY for Modes where we want OPENESS (Underground / Ceiling)
            if (walls > 0) score += 60.0 * walls; 
            if (walls >= 3) score += 500.0;
            
            // Extra penalty for caves/ceilings when starting on the surface
            if (!startingUnderground) score += 500.0;
        }
        
        int drops = 0;
        for(int[] a : adj) {
            int nx2 = x + a[0];
            int nz2 = z + a[1];
            // Each side with air below the standing height is a possible fall edge, costing 40.
            if (core.getBlockTypeSafe(nx2, y - 1, nz2) == 0) drops++;
        }
        if (drops > 0) score += 40.0 * drops;

        // Low ceiling check
        if (core.getBlockTypeSafe(x, y + 2, z) == 1) score += 50.0;
        
        return new GatewayCandidate(new BlockPos(x, y, z), score);
    }
    
    // Safe goal on the chunk border closest to the target
    private BlockPos findSafeGoalTowards(ChunkPos chunk, BlockPos globalTarget, int idealY) {
        // With no target there is no direction to favour, so the chunk-wide search is used.
        if (globalTarget == null) return findSafeGoalInChunk(chunk, idealY);
        
        int minX = chunk.m_45604_();
        int maxX = chunk.m_45608_();
        int minZ = chunk.m_45605_();
        int maxZ = chunk.m_45609_();
        
        // Try up to 64 vertical levels (+/- 32) around idealY
        BlockPos best = null;
        double minDst = Double.MAX_VALUE;
        
        // Scan the ring for MULTIPLE levels
        for (int yOffset = 0; yOffset < 64; yOffset++) {
            // Simple Zigzag: 0, -1, 1, -2, 2, -3, 3...
            // 0 -> 0
            // 1 -> -1 (down)
            // 2 -> 1  (up)
            // 3 -> -2 (down)
            // 4 -> 2  (up)
            // Formula: y + ((i % 2 == 0) ? i/2 : -(i/2 + 1))
            int y = idealY + ((yOffset % 2 == 0) ? (yOffset / 2) : -(yOffset / 2 + 1));
            
            // Bound check relative to world limits but allow significant drift
            if (y < -64 || y > 310) continue;

            // Scan ring at this Y
            for (int x = minX; x <= maxX; x++) {
                 for (int z = minZ; z <= maxZ; z++) {
                     boolean isBorder = (x == minX || x == maxX || z == minZ || z == maxZ);
                     if (!isBorder) continue; 
                     
                     if (isWalkable(x, y, z)) {
                         double d = (x - globalTarget.m_123341_()) * (x - globalTarget.m_123341_()) + 
                                    (z - globalTarget.m_123343_()) * (z - globalTarget.m_123343_());
                         if (d < minDst) {
                             minDst = d;
                             best = new BlockPos(x, y, z);
                         }
                     }
                 }
            }
            
            // Returns at the first height level holding any walkable border block, so nearness in
            // height wins over nearness to the target.
            if (best != null) {
                 return best;
            }
        }
        
        return findSafeGoalInChunk(chunk, idealY);
    }

    // Safe Goal Search: chunk center first, then the whole chunk
    private BlockPos findSafeGoalInChunk(ChunkPos chunk, int idealY) {
        int startX = chunk.m_45604_();
        int startZ = chunk.m_45605_();
        
        // 1. Try Center First (Best for consistent orientation logic)
        // Center 8x8 area
        BlockPos found = scanRegion(startX + 4, startX + 12, startZ + 4, startZ + 12, idealY);
        if (found != null) return found;
        
        // 2. Fallback: Full Scan (Widest)
        // Scan full 16x16
        return scanRegion(startX, startX + 16, startZ, startZ + 16, idealY);
    }
    
    private BlockPos scanRegion(int minX, int maxX, int minZ, int maxZ, int idealY) {
        // Y scan range of +/- 64 around idealY
        for (int yOffset = 0; yOffset < 128; yOffset++) {
            // The same zigzag as in findSafeGoalTowards, over 128 levels: about 64 each way around
            // idealY.
            int y = idealY + ((yOffset % 2 == 0) ? (yOffset / 2) : -(yOffset / 2 + 1));
            if (y < -64 || y > 310) continue;
            
            // Exclusive upper bounds: the full scan covers exactly the 16 columns of the chunk,
            // the centre scan 8.
            for (int x = minX; x < maxX; x++) {
                for (int z = minZ; z < maxZ; z++) {
                    if (isWalkable(x, y, z)) {
                        return new BlockPos(x, y, z);
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * A standing spot needs a solid or fluid floor and air or fluid at feet and head; type 3 and
     * unknown types always fail.
     */
    private boolean isWalkable(int x, int y, int z) {
        int floor = core.getBlockTypeSafe(x, y - 1, z);
        int feet = core.getBlockTypeSafe(x, y, z);
        int head = core.getBlockTypeSafe(x, y + 1, z);
        
        // Floor must be solid (1) or fluid (2)
        if (floor != 1 && floor != 2) return false; 
        
        return (feet == 0 || feet == 2) && (head == 0 || head == 2);
    }

    private static String paletteName(int t) {
        return switch (t) {
            case 0 -> "AIR";
            case 1 -> "SOL";
            case 2 -> "FLD";
            case 3 -> "AVD";
            default -> "UNK";
        };
    }

    /**
     * Nodes are compared by f, then h, then x and z, so the queue order is fully deterministic.
     */
    private static class ChunkNode implements Comparable<ChunkNode> {
        int x, z;
        double g = Double.MAX_VALUE;
        double h;
        double f;
        ChunkNode parent;
        boolean isCached = false;
        
        public ChunkNode(int x, int z) {
            this.x = x; this.z = z;
        }
        
        /**
         * Ties on f go to the node with the smaller heuristic, which favours nodes nearer the
         * target.
         */
        @Override
        public int compareTo(ChunkNode o) {
             // 1. Primary: Total Cost (Standard)
             int cmp = Double.compare(this.f, o.f);
             if (cmp != 0) return cmp;
             
             // 2. Secondary: Distance to Goal (Heuristic)
             // If tie in F, prefer the one closer to the target (Greedy Best-First tie-breaker)
             cmp = Double.compare(this.h, o.h);
             if (cmp != 0) return cmp;
             
             // 3. Tertiary: Determinism
             if (x != o.x) return Integer.compare(x, o.x);
             return Integer.compare(z, o.z);
        }
        @Override
        public boolean equals(Object o) {
            if (o instanceof ChunkNode n) return n.x == x && n.z == z;
            return false;
        }
        @Override
        public int hashCode() { return x * 31 + z; }
    }
}
